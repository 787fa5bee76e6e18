/*
 * Orders market states by where their market name sits in the market config list, which is read
 * from the view state again on every comparison.
 */
package com.solsalio.allin.ui.dialog.trades.mini

import androidx.compose.runtime.State
import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.ui.helper.MiniFuturesHelper

class ContractOrderComparator(
    private val viewState: State<MiniFuturesHelper.ViewState>,
) : Comparator<FuturesMarketState> {

    override fun compare(a: FuturesMarketState, b: FuturesMarketState): Int {
        val marketNames = viewState.value.marketConfigList.map { it.name }
        // A market missing from the config list gets index -1, so it sorts ahead of every listed
        // market.
        val indexA = marketNames.indexOf(a.market)
        val indexB = marketNames.indexOf(b.market)
        return compareValues(indexA, indexB)
    }
}
