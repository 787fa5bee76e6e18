/*
 * Orders futures market states by last value, largest first, by swapping the two arguments given
 * to compareValues.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import com.solsalio.allin.data.FuturesMarketState

import java.util.Comparator

import kotlin.comparisons.compareValues

class LayoutChoiceLastSortDescComparator<T> : Comparator<FuturesMarketState> {
    override fun compare(a: FuturesMarketState, b: FuturesMarketState): Int = compareValues(b.last, a.last)
}
