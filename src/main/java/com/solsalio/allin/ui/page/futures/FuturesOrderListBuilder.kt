/*
 * Fills a lazy list with one of three tables picked by type: open positions, pending orders or
 * conditional orders, each as a header, one row per entry and a footer. The rows read the shared
 * view state when the builder runs, filter and reorder it, then hand each entry to its row
 * composable along with the view model.
 */
package com.solsalio.allin.ui.page.futures

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentActivity
import dev.shreyaspatil.capturable.controller.CaptureController
import kotlin.Function1

class FuturesOrderListBuilder(
    private val type: Int,
    private val viewModel2: FuturesViewModel,
    private val context: Context,
    private val viewModel: MutableState<FuturesViewModel.ViewState>,
    private val state: CaptureController,
    private val local: FragmentActivity,
    private val composable: MutableState<*>,
) : Function1<LazyListScope, Unit> {

    override fun invoke(it: LazyListScope) {
        when (type) {
            0 -> {
                it.item { PositionHeader(context, viewModel, viewModel2) }
                it.items(
                    (viewModel.value.pendingPositionList.filter { position -> !viewModel.value.isHideOtherContracts || position.market == viewModel.value.marketState?.market }
                        .sortedByDescending { viewModel.value.sellOutPosition?.id == it.id }),
                ) { position ->
                    PositionItem(position, state, context, viewModel2, local, composable)
                }
                it.item { PositionFooter(viewModel) }
            }

            1 -> {
                it.item { OrderHeader(context, viewModel, viewModel2) }
                // Here the entry matching sellOut's id moves to the front.
                it.items(
                    (viewModel.value.pendingOrderList.filter { order -> !viewModel.value.isHideOtherContracts || order.market == viewModel.value.marketState?.market }
                        .sortedByDescending { viewModel.value.sellOut?.id == it.id }),
                ) { order ->
                    OrderItem(order, viewModel2)
                }
                it.item { OrderFooter(viewModel) }
            }

            else -> {
                it.item { ConditionalHeader(viewModel, viewModel2) }
                it.items(
                    (viewModel.value.conditionalOrderList.filter { order -> !viewModel.value.isHideOtherContracts || order.market == viewModel.value.marketState?.market }
                        .sortedByDescending { viewModel.value.sellOutPosition?.id == it.id }),
                ) { order ->
                    ConditionalItem(order, viewModel2, composable)
                }
                it.item { ConditionalFooter(viewModel) }
            }
        }
    }
}
