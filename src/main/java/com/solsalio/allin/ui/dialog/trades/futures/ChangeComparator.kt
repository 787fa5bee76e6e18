package com.solsalio.allin.ui.dialog.trades.futures

import com.solsalio.allin.data.FuturesMarketState
import kotlin.comparisons.compareValues

/**
 * Change comparator for sorting markets by price change
 */
class ChangeComparator :
    Comparator<FuturesMarketState> {
    /**
     * A null change, if the type allows it, sorts before every other.
     */
    override fun compare(a: FuturesMarketState, b: FuturesMarketState): Int =
        compareValues(a.change, b.change)
}
