/*
 * Orders futures rows by change, lowest first; compareValues puts a null change first.
 */
package com.solsalio.allin.ui.page.market

import com.solsalio.allin.data.FuturesMarketState

class FuturesChangeAsc: Comparator<FuturesMarketState> {
    override fun compare(o1: FuturesMarketState, o2: FuturesMarketState): Int {
        return compareValues(o1.change, o2.change)
    }

}
