/*
 * Orders futures market states by last price, highest first, by swapping the operands given to
 * compareValues.
 */
package com.solsalio.allin.ui.dialog.trades.mini

import com.solsalio.allin.data.FuturesMarketState

class LastPriceDescendingComparator : Comparator<FuturesMarketState> {
    override fun compare(o1: FuturesMarketState, o2: FuturesMarketState): Int {
        return compareValues(o2.last, o1.last)
    }
}
