/*
 * Sends ToggleCheckAgreement to the RegisterViewModel each time this callback is invoked.
 */
package com.solsalio.allin.ui.page.account.register

internal class ToggleAgreementAction(
    private val viewModel: RegisterViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.onAction(RegisterViewModel.UiAction.ToggleCheckAgreement)
    }
}
