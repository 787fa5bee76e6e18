/*
 * Wraps each new-password edit in a ChangeNewPassword action and sends it to the view model,
 * leaving the text unaltered.
 */
package com.solsalio.allin.ui.page.account.security.password

class NewPasswordChangeAction(private val viewModel: ModifyPasswordViewModel): (String) -> Unit {
    override fun invoke(newPassword: String) {
        viewModel.dispatch(ModifyPasswordViewModel.UiAction.ChangeNewPassword(newPassword))
    }
}
