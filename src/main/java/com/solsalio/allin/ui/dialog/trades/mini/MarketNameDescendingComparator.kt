/*
 * Orders market states by market name in reverse natural order by swapping the compareValues
 * arguments.
 */
package com.solsalio.allin.ui.dialog.trades.mini

import com.solsalio.allin.data.FuturesMarketState

class MarketNameDescendingComparator : Comparator<FuturesMarketState> {
    override fun compare(a: FuturesMarketState, b: FuturesMarketState) = compareValues(b.market, a.market)
}
