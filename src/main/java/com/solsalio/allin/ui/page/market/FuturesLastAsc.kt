/*
 * Orders futures rows by the last field, lowest first, with compareValues placing nulls first.
 */
package com.solsalio.allin.ui.page.market

import com.solsalio.allin.data.FuturesMarketState

class FuturesLastAsc: Comparator<FuturesMarketState> {
    override fun compare(o1: FuturesMarketState, o2: FuturesMarketState): Int {
        return compareValues(o1.last, o2.last)
    }

}
