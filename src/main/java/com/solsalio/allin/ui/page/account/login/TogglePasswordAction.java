/*
 * Zero-argument callback that sends LoginViewModel.UiAction.ToggleHidePassword to the stored view
 * model through onAction and returns Unit.
 */
package com.solsalio.allin.ui.page.account.login;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TogglePasswordAction implements Function0 {
    public final int kind;
    public final LoginViewModel viewModel;

    public TogglePasswordAction(LoginViewModel loginViewModel, int i) {
        this.kind = i;
        this.viewModel = loginViewModel;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        LoginViewModel.UiAction.ToggleHidePassword toggleHidePassword = LoginViewModel.UiAction.ToggleHidePassword.INSTANCE;
        LoginViewModel loginViewModel = this.viewModel;
        // Both branches send the same singleton action, so every kind, unmatched ones included,
        // produces the same toggle.
        switch (i) {
            case 0:
                loginViewModel.onAction(toggleHidePassword);
                return Unit.INSTANCE;
            default:
                loginViewModel.onAction(toggleHidePassword);
                return Unit.INSTANCE;
        }
    }
}
