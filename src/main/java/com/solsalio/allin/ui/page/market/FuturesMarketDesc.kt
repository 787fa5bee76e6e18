/*
 * Orders futures rows by market in reverse natural order, so a null market comes last.
 */
package com.solsalio.allin.ui.page.market

import com.solsalio.allin.data.FuturesMarketState

class FuturesMarketDesc: Comparator<FuturesMarketState> {
    override fun compare(o1: FuturesMarketState, o2: FuturesMarketState): Int {
        return compareValues(o2.market, o1.market)
    }

}
