/*
 * Sorts futures market states by their market field, smallest first, using compareValues.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import com.solsalio.allin.data.FuturesMarketState
import kotlin.comparisons.compareValues

/**
 * Name comparator for sorting markets alphabetically
 */
class MarketNameComparator :
    Comparator<FuturesMarketState> {
    /**
     * compareValues places a null market before any non-null one.
     */
    override fun compare(a: FuturesMarketState, b: FuturesMarketState): Int =
        compareValues(a.market, b.market)
}
