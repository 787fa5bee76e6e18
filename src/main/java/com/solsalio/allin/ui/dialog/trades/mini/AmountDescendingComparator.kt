/*
 * Orders market states by amount from largest to smallest by swapping the arguments to
 * compareValues.
 */
package com.solsalio.allin.ui.dialog.trades.mini

import com.solsalio.allin.data.FuturesMarketState

class AmountDescendingComparator : Comparator<FuturesMarketState> {
    override fun compare(a: FuturesMarketState, b: FuturesMarketState): Int {
        return compareValues(b.amount, a.amount)
    }
}
