/*
 * Orders market states by their amount in ascending natural order using compareValues.
 */
package com.solsalio.allin.ui.dialog.trades.mini

import com.solsalio.allin.data.FuturesMarketState

class AmountComparator : Comparator<FuturesMarketState> {
    override fun compare(a: FuturesMarketState, b: FuturesMarketState): Int {
        return compareValues(a.amount, b.amount)
    }
}
