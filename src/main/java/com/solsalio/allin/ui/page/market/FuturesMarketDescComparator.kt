/*
 * Orders futures tickers by market in reverse natural order, by swapping compareValues arguments;
 * nulls last.
 */
package com.solsalio.allin.ui.page.market

import com.solsalio.allin.data.FuturesMarketState

class FuturesMarketDescComparator : Comparator<FuturesMarketState> {
    override fun compare(o1: FuturesMarketState, o2: FuturesMarketState): Int =
        compareValues(o2.market, o1.market)
}
