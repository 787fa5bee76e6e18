/*
 * Maps an old ForgetPasswordViewModel.ViewState to a new one by calling ViewState.copy with a
 * single value from the stored action, chosen by kind.
 */
package com.solsalio.allin.ui.page.account.forget;

import kotlin.jvm.functions.Function1;

public final class ViewStateReducer implements Function1 {
    public final int kind;
    public final ForgetPasswordViewModel.UiAction action;

    public ViewStateReducer(ForgetPasswordViewModel.UiAction action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The action must match the kind: 0 expects ToggleLoginMode, 1 expects ChangeCountry, and
        // anything else expects ChangeAccount; otherwise the cast throws ClassCastException. Each
        // case passes its own trailing number to copy along with the placeholder arguments.
        switch (this.kind) {
            case 0:
                // Along with isEmail, this case passes an empty string in the third position, the
                // slot where the default case passes the account value.
                return ForgetPasswordViewModel.ViewState.copy((ForgetPasswordViewModel.ViewState) obj, ((ForgetPasswordViewModel.UiAction.ToggleLoginMode) this.action).isEmail, null, "", null, false, 26);
            case 1:
                return ForgetPasswordViewModel.ViewState.copy((ForgetPasswordViewModel.ViewState) obj, false, ((ForgetPasswordViewModel.UiAction.ChangeCountry) this.action).country, null, null, false, 29);
            default:
                return ForgetPasswordViewModel.ViewState.copy((ForgetPasswordViewModel.ViewState) obj, false, null, ((ForgetPasswordViewModel.UiAction.ChangeAccount) this.action).value, null, false, 27);
        }
    }
}
