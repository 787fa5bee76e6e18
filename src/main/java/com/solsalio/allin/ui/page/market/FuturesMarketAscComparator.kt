/*
 * Orders futures tickers by market in natural ascending order; compareValues sorts any null first.
 */
package com.solsalio.allin.ui.page.market

import com.solsalio.allin.data.FuturesMarketState

class FuturesMarketAscComparator : Comparator<FuturesMarketState> {
    override fun compare(o1: FuturesMarketState, o2: FuturesMarketState): Int =
        compareValues(o1.market, o2.market)
}
