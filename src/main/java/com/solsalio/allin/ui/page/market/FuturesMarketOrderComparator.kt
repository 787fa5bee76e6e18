package com.solsalio.allin.ui.page.market

import androidx.compose.runtime.State
import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.ui.helper.FuturesHelper

/** Orders futures tickers by the position of their market in the view state's market list. */
class FuturesMarketOrderComparator(
    private val viewState: State<FuturesHelper.ViewState>
) : Comparator<FuturesMarketState> {
    /**
     * viewState.value is read on each call, so the order follows the current market list.
     */
    override fun compare(o1: FuturesMarketState, o2: FuturesMarketState): Int {
        // A market missing from the list gets index -1 and sorts first. With markets [A, B], a
        // ticker for C sorts before A.
        val first = viewState.value.marketConfigList.toList().map { it.name }.indexOf(o1.market)
        val second = viewState.value.marketConfigList.toList().map { it.name }.indexOf(o2.market)
        return compareValues(first, second)
    }
}
