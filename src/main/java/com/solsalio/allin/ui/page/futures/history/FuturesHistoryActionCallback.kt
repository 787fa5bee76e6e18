/*
 * Turns a string selection into a view-model action, and picks the action from the index fixed
 * when the callback was built, so each selector position can hold its own callback instance.
 */
package com.solsalio.allin.ui.page.futures.history

class FuturesHistoryActionCallback(private val viewModel: FuturesHistoryViewModel, private val index: Int) :
    (String) -> Unit {

    override fun invoke(value: String) {
        // Indexes 0 and 1 send type codes 1 and 2, and indexes 2 to 4 all send ChangeContract. Any
        // other index, negatives included, falls back to type code 0.
        when (index) {
            0 -> viewModel.dispatch(FuturesHistoryViewModel.UiAction.ChangeType(1, value))
            1 -> viewModel.dispatch(FuturesHistoryViewModel.UiAction.ChangeType(2, value))
            2 -> viewModel.dispatch(FuturesHistoryViewModel.UiAction.ChangeContract(value))
            3 -> viewModel.dispatch(FuturesHistoryViewModel.UiAction.ChangeContract(value))
            4 -> viewModel.dispatch(FuturesHistoryViewModel.UiAction.ChangeContract(value))
            else -> viewModel.dispatch(FuturesHistoryViewModel.UiAction.ChangeType(0, value))
        }
    }
}
