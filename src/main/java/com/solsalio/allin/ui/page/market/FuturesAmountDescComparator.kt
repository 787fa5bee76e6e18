/*
 * Orders futures tickers by amount, largest first, by swapping compareValues arguments; nulls go
 * last.
 */
package com.solsalio.allin.ui.page.market

import com.solsalio.allin.data.FuturesMarketState

class FuturesAmountDescComparator : Comparator<FuturesMarketState> {
    override fun compare(o1: FuturesMarketState, o2: FuturesMarketState): Int =
        compareValues(o2.amount, o1.amount)
}
