/*
 * Orders futures market states by their change value, smallest first, using Kotlin's compareValues
 * on the two fields.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import com.solsalio.allin.data.FuturesMarketState

import java.util.Comparator

import kotlin.comparisons.compareValues

class LayoutChoiceChangeSortComparator<T> : Comparator<FuturesMarketState> {
    override fun compare(a: FuturesMarketState, b: FuturesMarketState): Int = compareValues(a.change, b.change)
}
