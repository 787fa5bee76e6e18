/*
 * Orders futures tickers by change, smallest first; compareValues sorts any null change first.
 */
package com.solsalio.allin.ui.page.market

import com.solsalio.allin.data.FuturesMarketState

class FuturesChangeAscComparator : Comparator<FuturesMarketState> {
    override fun compare(o1: FuturesMarketState, o2: FuturesMarketState): Int =
        compareValues(o1.change, o2.change)
}
