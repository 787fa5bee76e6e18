/*
 * Maps one LoginViewModel.UiAction to a function from the current ViewState to a new one, built
 * with ViewState.copy$default so only the action's fields change. Kind must match the action's
 * subclass (0 ToggleLoginMode, 1 ChangeCountry, 2 ChangeAccount, any other ChangePassword), or the
 * cast in invoke throws.
 */
package com.solsalio.allin.ui.page.account.login;

import kotlin.jvm.functions.Function1;

public final class LoginStateReducer implements Function1 {
    public final int kind;
    public final LoginViewModel.UiAction action;

    public LoginStateReducer(LoginViewModel.UiAction uiAction, int i) {
        this.kind = i;
        this.action = uiAction;
    }

    // The last argument marks the fields kept from the current state.
    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                // 114 is binary 1110010, so the second, fifth, sixth and seventh fields are kept
                // while mode, account and password are replaced; switching mode thus clears
                // account and password to empty strings.
                return LoginViewModel.ViewState.copy$default((LoginViewModel.ViewState) p1, ((LoginViewModel.UiAction.ToggleLoginMode) this.action).phoneMode, null, "", "", false, null, false, 114);
            case 1:
                // 125 leaves only the country's bit clear, so only the country is replaced; 123
                // and 119 below do the same for account and password.
                return LoginViewModel.ViewState.copy$default((LoginViewModel.ViewState) p1, false, ((LoginViewModel.UiAction.ChangeCountry) this.action).country, null, null, false, null, false, 125);
            case 2:
                return LoginViewModel.ViewState.copy$default((LoginViewModel.ViewState) p1, false, null, ((LoginViewModel.UiAction.ChangeAccount) this.action).account, null, false, null, false, 123);
            default:
                return LoginViewModel.ViewState.copy$default((LoginViewModel.ViewState) p1, false, null, null, ((LoginViewModel.UiAction.ChangePassword) this.action).password, false, null, false, 119);
        }
    }
}
