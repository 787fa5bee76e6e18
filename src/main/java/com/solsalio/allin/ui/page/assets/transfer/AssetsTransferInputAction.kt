/*
 * Turns each new text-field string into a transfer view-model action, with the constructor's kind
 * choosing which UiAction is sent; instances serve as (String) -> Unit callbacks.
 */
package com.solsalio.allin.ui.page.assets.transfer

import com.solsalio.allin.utils.ext.isNumber

class AssetsTransferInputAction(
    private val viewModel: AssetsTransferViewModel,
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(it: String) {
        when (kind) {
            0 -> viewModel.onAction(AssetsTransferViewModel.UiAction.ChangeCoinName(it))
            // Empty input passes so the amount can be cleared; any other text failing
            // isNumber(false) is dropped without reaching the view model.
            1 -> if (it.isNumber(false) || it.length == 0) {
                viewModel.onAction(AssetsTransferViewModel.UiAction.ChangeAmount(it))
            }

            2 -> viewModel.onAction(AssetsTransferViewModel.UiAction.ChangeTransferType(it))
            else -> viewModel.onAction(AssetsTransferViewModel.UiAction.ChangeTransferType(it))
        }
    }
}
