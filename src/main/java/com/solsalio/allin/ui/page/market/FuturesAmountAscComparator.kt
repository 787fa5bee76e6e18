/*
 * Orders futures tickers by amount, smallest first; compareValues sorts any null amount first.
 */
package com.solsalio.allin.ui.page.market

import com.solsalio.allin.data.FuturesMarketState

class FuturesAmountAscComparator : Comparator<FuturesMarketState> {
    override fun compare(o1: FuturesMarketState, o2: FuturesMarketState): Int =
        compareValues(o1.amount, o2.amount)
}
