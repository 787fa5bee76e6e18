/*
 * Turns RefreshData events into refresh() calls on the three paged lists it holds, so a view-model
 * event can reload one list or all of them.
 */
package com.solsalio.allin.ui.page.futures.history

import androidx.paging.compose.LazyPagingItems
import com.solsalio.allin.data.FuturesOrder
import com.solsalio.allin.data.FuturesOrderDeal
import com.solsalio.allin.data.FuturesPositionHistory
import com.solsalio.allin.ui.page.futures.history.FuturesHistoryViewModel.ViewEvent
import kotlinx.coroutines.flow.FlowCollector

class FuturesHistoryEventCollector(
    private val firstItems: LazyPagingItems<FuturesOrder>,
    private val secondItems: LazyPagingItems<FuturesOrderDeal>,
    private val thirdItems: LazyPagingItems<FuturesPositionHistory>,
) : FlowCollector<ViewEvent> {
    /**
     * For example, index 1 reloads only secondItems, while index 3 or -1 reloads all three in the
     * order first, second, third.
     */
    override suspend fun emit(event: ViewEvent) = when (event) {
        is ViewEvent.RefreshData -> {
            // The index picks the list to refresh; any other value refreshes all of them
            when (event.index) {
                0 -> firstItems.refresh()
                1 -> secondItems.refresh()
                2 -> thirdItems.refresh()
                else -> {
                    firstItems.refresh()
                    secondItems.refresh()
                    thirdItems.refresh()
                }
            }
        }
    }
}
