/*
 * Orders futures tickers by last value, largest first, via swapped compareValues arguments; nulls
 * last.
 */
package com.solsalio.allin.ui.page.market

import com.solsalio.allin.data.FuturesMarketState

class FuturesLastDescComparator : Comparator<FuturesMarketState> {
    override fun compare(o1: FuturesMarketState, o2: FuturesMarketState): Int =
        compareValues(o2.last, o1.last)
}
