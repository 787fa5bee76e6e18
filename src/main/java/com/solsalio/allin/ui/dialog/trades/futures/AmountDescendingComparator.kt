package com.solsalio.allin.ui.dialog.trades.futures

import com.solsalio.allin.data.FuturesMarketState
import kotlin.comparisons.compareValues

/**
 * Amount comparator for sorting markets by amount (descending)
 */
class AmountDescendingComparator :
    Comparator<FuturesMarketState> {
    /**
     * Swapped arguments reverse the ascending order; a null amount comes last.
     */
    override fun compare(a: FuturesMarketState, b: FuturesMarketState): Int =
        compareValues(b.amount, a.amount)
}
