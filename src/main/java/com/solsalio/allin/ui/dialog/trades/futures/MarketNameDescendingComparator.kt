/*
 * Sorts futures market states by their market field, largest first, by swapping the compared
 * arguments.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import com.solsalio.allin.data.FuturesMarketState
import kotlin.comparisons.compareValues

/**
 * Name comparator for sorting markets alphabetically (descending)
 */
class MarketNameDescendingComparator :
    Comparator<FuturesMarketState> {
    /**
     * The swapped arguments also put null markets last.
     */
    override fun compare(a: FuturesMarketState, b: FuturesMarketState): Int =
        compareValues(b.market, a.market)
}
