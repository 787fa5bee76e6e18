/*
 * Two password-visibility click handlers for a RegisterViewModel; both variants send the same
 * ToggleHidePassword singleton, so invoke does the same thing whichever variant was given, then
 * returns Unit.
 */
package com.solsalio.allin.ui.page.account.register;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RegisterToggleActions implements Function0 {
    public final int variant;
    /**
     * Receives one onAction call per invoke.
     */
    public final RegisterViewModel viewModel;

    public RegisterToggleActions(RegisterViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Using the singleton means nothing is allocated per click.
                RegisterViewModel.UiAction.ToggleHidePassword toggleHidePassword = RegisterViewModel.UiAction.ToggleHidePassword.INSTANCE;
                this.viewModel.onAction(toggleHidePassword);
                return Unit.INSTANCE;
            default:
                RegisterViewModel.UiAction.ToggleHidePassword toggleHidePassword2 = RegisterViewModel.UiAction.ToggleHidePassword.INSTANCE;
                this.viewModel.onAction(toggleHidePassword2);
                return Unit.INSTANCE;
        }
    }
}
