/*
 * Builds the next SecurityVerifyViewModel.ViewState by copying the previous one with a single
 * field taken from the stored action. The id picks both the action subtype that is expected and
 * the field that is replaced: 0 replaces the country, 1 the account, 2 the current code, and any
 * other id the new code.
 */
package com.solsalio.allin.ui.page.account.security.verify;

import kotlin.jvm.functions.Function1;

public final class SecurityVerifyStateReducer implements Function1 {
    public final int id;
    public final SecurityVerifyViewModel.UiAction action;

    public SecurityVerifyStateReducer(SecurityVerifyViewModel.UiAction uiAction, int i) {
        this.id = i;
        this.action = uiAction;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The mask marks which fields keep their current values in the copy.
        int mask = 479;
        boolean flag = false;
        SecurityVerifyViewModel.ViewState state = (SecurityVerifyViewModel.ViewState) obj;
        int id = this.id;
        SecurityVerifyViewModel.UiAction uiAction = this.action;
        // The cast in each branch must match the action given at construction. Pairing an id with
        // another action subtype throws ClassCastException when the reducer is invoked.
        switch (id) {
            case 0:
                return SecurityVerifyViewModel.ViewState.copy(state, null, null, ((SecurityVerifyViewModel.UiAction.ChangeCountry) uiAction).country, null, null, null, null, null, flag, 507);
            case 1:
                return SecurityVerifyViewModel.ViewState.copy(state, null, ((SecurityVerifyViewModel.UiAction.ChangeAccount) uiAction).account, null, null, null, null, null, null, flag, 509);
            case 2:
                return SecurityVerifyViewModel.ViewState.copy(state, null, null, null, ((SecurityVerifyViewModel.UiAction.ChangeCurCode) uiAction).code, null, null, null, null, flag, 503);
            // Only this branch uses the mask variable; the other branches pass their own constant
            // as the last argument.
            default:
                return SecurityVerifyViewModel.ViewState.copy(state, null, null, null, null, null, ((SecurityVerifyViewModel.UiAction.ChangeNewCode) uiAction).code, null, null, flag, mask);
        }
    }
}
