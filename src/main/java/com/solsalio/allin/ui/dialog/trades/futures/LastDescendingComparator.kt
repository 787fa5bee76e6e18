package com.solsalio.allin.ui.dialog.trades.futures

import com.solsalio.allin.data.FuturesMarketState
import kotlin.comparisons.compareValues

/**
 * Last price comparator for sorting markets by last price (descending)
 */
class LastDescendingComparator :
    Comparator<FuturesMarketState> {
    /**
     * Swapped arguments reverse the ascending order; a null last price comes last.
     */
    override fun compare(a: FuturesMarketState, b: FuturesMarketState): Int =
        compareValues(b.last, a.last)
}
