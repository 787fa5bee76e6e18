/*
 * Orders futures rows by the last field, highest first; the reversed arguments move nulls to the
 * end.
 */
package com.solsalio.allin.ui.page.market

import com.solsalio.allin.data.FuturesMarketState

class FuturesLastDesc: Comparator<FuturesMarketState> {
    override fun compare(o1: FuturesMarketState, o2: FuturesMarketState): Int {
        return compareValues(o2.last, o1.last)
    }

}
