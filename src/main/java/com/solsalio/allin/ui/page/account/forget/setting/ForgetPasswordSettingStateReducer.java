/*
 * Produces the next ForgetPasswordSettingViewModel.ViewState from the current one for a single
 * UiAction, replacing one field through the data-class copy$default and keeping the rest. caseId
 * picks the field and the action subtype that the held action is cast to, so a mismatched pair
 * throws ClassCastException.
 */
package com.solsalio.allin.ui.page.account.forget.setting;

import kotlin.jvm.functions.Function1;

public final class ForgetPasswordSettingStateReducer implements Function1 {
    public final ForgetPasswordSettingViewModel.UiAction action;
    public final int caseId;

    public ForgetPasswordSettingStateReducer(ForgetPasswordSettingViewModel.UiAction uiAction, int i) {
        this.caseId = i;
        this.action = uiAction;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseId) {
            case 0:
            {
                ForgetPasswordSettingViewModel.ViewState $this$reduceState = (ForgetPasswordSettingViewModel.ViewState) obj;
                // Each set bit in the mask keeps the current value: 62 is binary 111110, so only
                // bit 0 is clear and only the first field, data, is replaced; 61 in the next case
                // replaces only the second field, the password.
                return ForgetPasswordSettingViewModel.ViewState.copy$default($this$reduceState, ((ForgetPasswordSettingViewModel.UiAction.InitData) this.action).data, null, null, false, false, false, 62);
            }
            case 1:
            {
                ForgetPasswordSettingViewModel.ViewState $this$reduceState2 = (ForgetPasswordSettingViewModel.ViewState) obj;
                return ForgetPasswordSettingViewModel.ViewState.copy$default($this$reduceState2, null, ((ForgetPasswordSettingViewModel.UiAction.ChangePassword) this.action).password, null, false, false, false, 61);
            }
            default:
            {
                ForgetPasswordSettingViewModel.ViewState $this$reduceState3 = (ForgetPasswordSettingViewModel.ViewState) obj;
                // Mask 59 is binary 111011 and clears only bit 2, so only rePassword changes.
                return ForgetPasswordSettingViewModel.ViewState.copy$default($this$reduceState3, null, null, ((ForgetPasswordSettingViewModel.UiAction.ChangeRePassword) this.action).rePassword, false, false, false, 59);
            }
        }
    }
}
