/*
 * Reacts to symbol-change events from SpotHelper by loading data for the new symbol and then
 * switching the side. Events of any other kind pass through with no action.
 */
package com.solsalio.allin.ui.page.spot

import com.solsalio.allin.ui.helper.SpotHelper
import kotlinx.coroutines.flow.FlowCollector

/**
 * 事件收集器
 */
class SpotPageSymbolCollector(
    private val viewModel: SpotViewModel
) : FlowCollector<SpotHelper.ViewEvent> {

    override suspend fun emit(value: SpotHelper.ViewEvent) {
        when (value) {
            is SpotHelper.ViewEvent.ChangeSymbol -> {
                viewModel.onAction(SpotViewModel.UiAction.LoadData(value.symbol))
                viewModel.onAction(SpotViewModel.UiAction.ChangeSide(value.side))
            }
        }
    }
}
