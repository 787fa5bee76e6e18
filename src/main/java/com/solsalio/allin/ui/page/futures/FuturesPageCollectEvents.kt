/*
 * Forwards each market-change event from FuturesHelper to the view model as a LoadData action, so
 * the page reloads for the chosen market.
 */
package com.solsalio.allin.ui.page.futures

import com.solsalio.allin.ui.helper.FuturesHelper
import com.solsalio.allin.ui.page.futures.FuturesViewModel.UiAction

/** 监听合约页事件，切换市场时重新加载数据 */
internal class FuturesPageCollectEvents(private val viewModel: FuturesViewModel) {
    suspend fun collectEvents() {
        FuturesHelper.events.collect { event ->
            when (event) {
                is FuturesHelper.ViewEvent.ChangeMarket -> {
                    // Passes the event's market along.
                    viewModel.handleAction(UiAction.LoadData(event.market))
                }
            }
        }
    }
}
