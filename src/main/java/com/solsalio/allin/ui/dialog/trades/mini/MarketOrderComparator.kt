/*
 * Orders market states by the position of their market in the mini futures choice list of the
 * market view state, which is read again on each comparison.
 */
package com.solsalio.allin.ui.dialog.trades.mini

import androidx.compose.runtime.State
import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.ui.helper.MarketHelper

class MarketOrderComparator(
    private val viewState: State<MarketHelper.ViewState>,
) : Comparator<FuturesMarketState> {

    override fun compare(a: FuturesMarketState, b: FuturesMarketState): Int {
        val order = viewState.value.miniFuturesChoice
        // A market absent from the choice list gets -1 and sorts before every chosen market.
        val indexA = order.indexOf(a.market)
        val indexB = order.indexOf(b.market)
        return compareValues(indexA, indexB)
    }
}
