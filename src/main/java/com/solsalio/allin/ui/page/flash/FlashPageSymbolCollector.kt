package com.solsalio.allin.ui.page.flash

import com.solsalio.allin.ui.helper.FlashHelper
import kotlinx.coroutines.flow.FlowCollector

/** Collector that forwards symbol-change events to the view model as UiAction.LoadData. */
class FlashPageSymbolCollector(
    private val viewModel: FlashViewModel,
) : FlowCollector<FlashHelper.ViewEvent> {

    override suspend fun emit(value: FlashHelper.ViewEvent) {
        // ChangeSymbol is the only event handled here, and its symbol becomes the argument of
        // LoadData.
        when (value) {
            is FlashHelper.ViewEvent.ChangeSymbol ->
                viewModel.onAction(FlashViewModel.UiAction.LoadData(value.to))
        }
    }
}
