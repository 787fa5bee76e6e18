/*
 * Produces a copied VerifyCodeViewModel.ViewState that replaces one field from the stored action.
 * Id 0 sets the data from InitData, and any other id sets the code from ChangeCode.
 */
package com.solsalio.allin.ui.page.account.verify;

import kotlin.jvm.functions.Function1;

public final class VerifyCodeStateReducer implements Function1 {
    public final int id;
    public final VerifyCodeViewModel.UiAction action;

    public VerifyCodeStateReducer(VerifyCodeViewModel.UiAction uiAction, int i) {
        this.id = i;
        this.action = uiAction;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        VerifyCodeViewModel.ViewState state = (VerifyCodeViewModel.ViewState) obj;
        int id = this.id;
        VerifyCodeViewModel.UiAction uiAction = this.action;
        // Both branches pass false for the two boolean arguments but end with different constants.
        // The stored action must be the subtype that the branch casts to.
        switch (id) {
            case 0:
                return VerifyCodeViewModel.ViewState.copy(state, ((VerifyCodeViewModel.UiAction.InitData) uiAction).data, null, null, false, false, 30);
            default:
                return VerifyCodeViewModel.ViewState.copy(state, null, ((VerifyCodeViewModel.UiAction.ChangeCode) uiAction).code, null, false, false, 21);
        }
    }
}
