/*
 * Orders futures tickers by last value, smallest first; compareValues sorts any null first.
 */
package com.solsalio.allin.ui.page.market

import com.solsalio.allin.data.FuturesMarketState

class FuturesLastAscComparator : Comparator<FuturesMarketState> {
    override fun compare(o1: FuturesMarketState, o2: FuturesMarketState): Int =
        compareValues(o1.last, o2.last)
}
