/*
 * Wraps each current-password edit in a ChangeCurPassword action and sends it to the view model,
 * leaving the text unaltered.
 */
package com.solsalio.allin.ui.page.account.security.password

class CurPasswordChangeAction(private val viewModel: ModifyPasswordViewModel): (String) -> Unit {
    override fun invoke(curPassword: String) {
        viewModel.dispatch(ModifyPasswordViewModel.UiAction.ChangeCurPassword(curPassword))
    }
}
