/*
 * Orders futures market states by change, smallest first, by passing each pair to compareValues.
 */
package com.solsalio.allin.ui.dialog.trades.mini

import com.solsalio.allin.data.FuturesMarketState

class ChangeAscendingComparator : Comparator<FuturesMarketState> {
    override fun compare(o1: FuturesMarketState, o2: FuturesMarketState): Int {
        return compareValues(o1.change, o2.change)
    }
}
