/*
 * Wraps each confirmation-password edit in a ChangeRePassword action and sends it to the view
 * model, leaving the text unaltered.
 */
package com.solsalio.allin.ui.page.account.security.password

class RePasswordChangeAction(private val viewModel: ModifyPasswordViewModel): (String) -> Unit {
    override fun invoke(rePassword: String) {
        viewModel.dispatch(ModifyPasswordViewModel.UiAction.ChangeRePassword(rePassword))
    }
}
