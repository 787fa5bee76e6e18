/*
 * State reducer that returns a copy of a ModifyPasswordViewModel.ViewState with one of the three
 * password fields set from the stored UiAction, the kind chosen at construction selecting the
 * field.
 */
package com.solsalio.allin.ui.page.account.security.password;

import kotlin.jvm.functions.Function1;

public final class ModifyPasswordStateReducer implements Function1 {

    public final ModifyPasswordViewModel.UiAction action;
    /**
     * 0 expects ChangeCurPassword, 1 ChangeNewPassword and any other value ChangeRePassword;
     * another subtype throws ClassCastException.
     */
    public final int kind;

    public ModifyPasswordStateReducer(ModifyPasswordViewModel.UiAction uiAction, int i) {
        this.kind = i;
        this.action = uiAction;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ModifyPasswordViewModel.UiAction uiAction = this.action;
                // Set mask bits keep current values: 62 is 111110 so only the first field changes,
                // 61 the second, and 59, binary 111011, the third; the three booleans keep their
                // current values.
                return ModifyPasswordViewModel.ViewState.copy$default((ModifyPasswordViewModel.ViewState) obj, ((ModifyPasswordViewModel.UiAction.ChangeCurPassword) uiAction).value, null, null, false, false, false, 62);
            case 1:
                ModifyPasswordViewModel.UiAction uiAction2 = this.action;
                return ModifyPasswordViewModel.ViewState.copy$default((ModifyPasswordViewModel.ViewState) obj, null, ((ModifyPasswordViewModel.UiAction.ChangeNewPassword) uiAction2).value, null, false, false, false, 61);
            default:
                ModifyPasswordViewModel.UiAction uiAction3 = this.action;
                return ModifyPasswordViewModel.ViewState.copy$default((ModifyPasswordViewModel.ViewState) obj, null, null, ((ModifyPasswordViewModel.UiAction.ChangeRePassword) uiAction3).value, false, false, false, 59);
        }
    }
}
