/*
 * Orders futures rows by amount, smallest first; compareValues sorts a null amount before any
 * other.
 */
package com.solsalio.allin.ui.page.market

import com.solsalio.allin.data.FuturesMarketState

class FuturesAmountAsc: Comparator<FuturesMarketState> {
    override fun compare(o1: FuturesMarketState, o2: FuturesMarketState): Int {
        return compareValues(o1.amount, o2.amount)
    }

}
