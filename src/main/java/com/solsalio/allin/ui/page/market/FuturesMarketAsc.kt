/*
 * Orders futures rows by market in natural ascending order; compareValues ranks a null market
 * first.
 */
package com.solsalio.allin.ui.page.market

import com.solsalio.allin.data.FuturesMarketState

class FuturesMarketAsc : Comparator<FuturesMarketState> {
    override fun compare(o1: FuturesMarketState, o2: FuturesMarketState): Int {
        return compareValues(o1.market, o2.market)
    }
}
