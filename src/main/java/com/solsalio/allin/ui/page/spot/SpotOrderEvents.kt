/*
 * Keeps the paged order list in step with the view model's events for as long as its event flow is
 * collected. Refresh events reload the paging source. Update events become Change, Insert or
 * Remove paging actions, which are sent back to the view model as UiAction.ChangeOrderList.
 */
package com.solsalio.allin.ui.page.spot

import androidx.paging.compose.LazyPagingItems
import com.solsalio.allin.data.SpotOrder
import com.solsalio.allin.ui.page.spot.SpotViewModel.PagingActions
import com.solsalio.allin.ui.page.spot.SpotViewModel.UiAction
import com.solsalio.allin.ui.page.spot.SpotViewModel.ViewEvent
import com.solsalio.allin.utils.ext.toSafeDouble

// 收集 ViewModel 事件并同步订单分页列表:
//   RefreshOrder: 直接 orderItems.refresh()。
//   UpdateOrder: status 2/3 且 left > 0 时,orderId 已在列表中 → Change,否则 → Insert;
//                status 4/5/6 → Remove;其余状态忽略。
internal suspend fun collectOrderEvents(
    viewModel: SpotViewModel,
    orderItems: LazyPagingItems<SpotOrder>
) {
    // collect suspends until eventFlow completes or the calling coroutine is cancelled, so the
    // caller's coroutine stays inside this call.
    viewModel.eventFlow.collect { event ->
        when (event) {
            is ViewEvent.RefreshOrder -> {
                orderItems.refresh()
            }
            is ViewEvent.UpdateOrder -> {
                val spotOrder = event.spotOrder
                val status = spotOrder.status
                val isTerminated = status == 2 || status == 3
                val isFailed = status == 4 || status == 5 || status == 6
                if (isTerminated) {
                    val left = spotOrder.left.toSafeDouble()
                    // A left value of zero or below sends nothing for status 2 or 3.
                    if (left > 0.0) {
                        val orderId = spotOrder.orderId
                        // Only items already loaded into the snapshot are checked, so an order not
                        // yet paged in counts as absent and is inserted.
                        val isCanceledOrExpired = orderItems.itemSnapshotList.items.any { it.orderId == orderId }
                        val action = when {
                            isCanceledOrExpired -> PagingActions.Change(spotOrder)
                            else -> PagingActions.Insert(spotOrder)
                        }
                        viewModel.onAction(UiAction.ChangeOrderList(action))
                    }
                } else if (isFailed) {
                    val action = spotOrder
                    viewModel.onAction(UiAction.ChangeOrderList(PagingActions.Remove(action)))
                }
            }
        }
    }
}
