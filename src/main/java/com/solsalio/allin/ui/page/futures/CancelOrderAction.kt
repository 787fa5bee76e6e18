/*
 * Callable object that, when invoked, asks the view model to cancel the one order it holds.
 */
package com.solsalio.allin.ui.page.futures

import com.solsalio.allin.data.FuturesOrder

class CancelOrderAction(val viewModel:FuturesViewModel,val order:FuturesOrder):() -> Unit {
    override fun invoke() {
        viewModel.handleAction(FuturesViewModel.UiAction.DoCancelOrder(order))
    }
}
