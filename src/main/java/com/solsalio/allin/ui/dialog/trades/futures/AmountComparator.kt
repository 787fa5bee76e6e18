package com.solsalio.allin.ui.dialog.trades.futures

import com.solsalio.allin.data.FuturesMarketState
import kotlin.comparisons.compareValues

/**
 * Amount comparator for sorting markets by amount
 */
class AmountComparator :
    Comparator<FuturesMarketState> {
    /**
     * A null amount, if allowed, sorts before every other amount.
     */
    override fun compare(a: FuturesMarketState, b: FuturesMarketState): Int =
        compareValues(a.amount, b.amount)
}
