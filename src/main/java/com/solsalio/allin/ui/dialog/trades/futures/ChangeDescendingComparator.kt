package com.solsalio.allin.ui.dialog.trades.futures

import com.solsalio.allin.data.FuturesMarketState
import kotlin.comparisons.compareValues

/**
 * Change comparator for sorting markets by price change (descending)
 */
class ChangeDescendingComparator :
    Comparator<FuturesMarketState> {
    /**
     * Swapped arguments reverse the ascending order, so a null change sorts last.
     */
    override fun compare(a: FuturesMarketState, b: FuturesMarketState): Int =
        compareValues(b.change, a.change)
}
