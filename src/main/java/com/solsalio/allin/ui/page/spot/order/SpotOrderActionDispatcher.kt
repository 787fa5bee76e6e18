/*
 * Turns a chosen filter string into a view-model action: kind 0 changes the pair, kind 1 the side,
 * and any other kind the date.
 */
package com.solsalio.allin.ui.page.spot.order

class SpotOrderActionDispatcher(
    private val viewModel: SpotOrderViewModel,
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(value: String) {
        when (kind) {
            0 -> viewModel.onAction(SpotOrderViewModel.UiAction.ChangePair(value))
            1 -> viewModel.onAction(SpotOrderViewModel.UiAction.ChangeSide(value))
            else -> viewModel.onAction(SpotOrderViewModel.UiAction.ChangeDate(value))
        }
    }
}
