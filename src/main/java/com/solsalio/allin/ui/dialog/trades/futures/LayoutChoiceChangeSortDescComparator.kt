/*
 * Orders futures market states by change, largest first, by swapping the two arguments given to
 * compareValues.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import com.solsalio.allin.data.FuturesMarketState

import java.util.Comparator

import kotlin.comparisons.compareValues

class LayoutChoiceChangeSortDescComparator<T> : Comparator<FuturesMarketState> {
    override fun compare(a: FuturesMarketState, b: FuturesMarketState): Int = compareValues(b.change, a.change)
}
