/*
 * Starts loading once per entry into composition: it dispatches LoadMarketList, then forwards
 * every view-model event to a collector that refreshes the three paged lists.
 */
package com.solsalio.allin.ui.page.futures.history

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.paging.compose.LazyPagingItems
import com.solsalio.allin.data.FuturesOrder
import com.solsalio.allin.data.FuturesOrderDeal
import com.solsalio.allin.data.FuturesPositionHistory
import com.solsalio.allin.ui.page.futures.history.FuturesHistoryViewModel.UiAction

@Composable
fun FuturesHistoryLoadEffect(viewModel: FuturesHistoryViewModel, orderItems: LazyPagingItems<FuturesOrder>, tradeItems: LazyPagingItems<FuturesOrderDeal>, historyItems: LazyPagingItems<FuturesPositionHistory>) {
    // The constant key stops recomposition from restarting this block; collect suspends while the
    // flow is active, so the dispatch has to come before it.
    LaunchedEffect("loadData") {
        viewModel.dispatch(UiAction.LoadMarketList)
        viewModel.events.collect(FuturesHistoryEventCollector(orderItems, tradeItems, historyItems))
    }
}
