/*
 * Orders market states by market name in ascending natural order.
 */
package com.solsalio.allin.ui.dialog.trades.mini

import com.solsalio.allin.data.FuturesMarketState

class MarketNameComparator : Comparator<FuturesMarketState> {
    override fun compare(a: FuturesMarketState, b: FuturesMarketState) = compareValues(a.market, b.market)
}
