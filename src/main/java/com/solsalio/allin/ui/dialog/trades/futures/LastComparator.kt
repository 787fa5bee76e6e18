package com.solsalio.allin.ui.dialog.trades.futures

import com.solsalio.allin.data.FuturesMarketState
import kotlin.comparisons.compareValues

/**
 * Last price comparator for sorting markets by last price
 */
class LastComparator :
    Comparator<FuturesMarketState> {
    /**
     * A null last price, if allowed, sorts before every other price.
     */
    override fun compare(a: FuturesMarketState, b: FuturesMarketState): Int =
        compareValues(a.last, b.last)
}
