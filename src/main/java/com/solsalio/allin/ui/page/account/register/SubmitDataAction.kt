/*
 * Click callback that forwards SubmitData to the view model's onAction and holds no state of its
 * own.
 */
package com.solsalio.allin.ui.page.account.register

internal final class SubmitDataAction(private val viewModel: RegisterViewModel) : Function0<Unit> {
    override fun invoke() {
        this.viewModel.onAction(RegisterViewModel.UiAction.SubmitData)
    }
}
