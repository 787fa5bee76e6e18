/*
 * Routes a selected string to AssetsBillViewModel as either a date change or a coin change, with
 * the mode fixed at construction deciding which. The instance is itself a (String) -> Unit, so it
 * can be passed directly as a selection callback.
 */
package com.solsalio.allin.ui.page.assets.bill

// 按 mode 将选中的日期或币种分发到 viewModel
internal class ActionReducer(
    private val viewModel: AssetsBillViewModel,
    private val mode: Int,
) : (String) -> Unit {
    override fun invoke(selected: String) {
        // Only modes 3, 4 and 5 send ChangeCoin; 0 to 2, 6, 7 and every other value, negatives
        // included, send ChangeDate.
        when (mode) {
            0 -> viewModel.onAction(AssetsBillViewModel.UiAction.ChangeDate(selected))
            1 -> viewModel.onAction(AssetsBillViewModel.UiAction.ChangeDate(selected))
            2 -> viewModel.onAction(AssetsBillViewModel.UiAction.ChangeDate(selected))
            3 -> viewModel.onAction(AssetsBillViewModel.UiAction.ChangeCoin(selected))
            4 -> viewModel.onAction(AssetsBillViewModel.UiAction.ChangeCoin(selected))
            5 -> viewModel.onAction(AssetsBillViewModel.UiAction.ChangeCoin(selected))
            6 -> viewModel.onAction(AssetsBillViewModel.UiAction.ChangeDate(selected))
            7 -> viewModel.onAction(AssetsBillViewModel.UiAction.ChangeDate(selected))
            else -> viewModel.onAction(AssetsBillViewModel.UiAction.ChangeDate(selected))
        }
    }
}
