/*
 * Dispatches one Submit action to the view model on each call, with no arguments.
 */
package com.solsalio.allin.ui.page.account.security.password

class SubmitAction(private val viewModel: ModifyPasswordViewModel): () -> Unit {
    override fun invoke() {
        viewModel.dispatch(ModifyPasswordViewModel.UiAction.Submit)
    }
}
