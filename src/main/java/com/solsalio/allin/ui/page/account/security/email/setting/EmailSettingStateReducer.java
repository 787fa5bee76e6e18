/*
 * State reducer that takes the current EmailSettingViewModel.ViewState and returns a copy with one
 * field replaced by the value in the stored UiAction; the kind chosen at construction decides the
 * field and the action subtype expected.
 */
package com.solsalio.allin.ui.page.account.security.email.setting;

import kotlin.jvm.functions.Function1;

public final class EmailSettingStateReducer implements Function1 {

    public final EmailSettingViewModel.UiAction action;
    /**
     * 0 expects ChangeEmail, 1 ChangeEmailCode, any other value ChangePhoneCode; a different
     * subtype throws ClassCastException.
     */
    public final int kind;

    public EmailSettingStateReducer(EmailSettingViewModel.UiAction uiAction, int i) {
        this.kind = i;
        this.action = uiAction;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                EmailSettingViewModel.UiAction uiAction = this.action;
                // In the copy$default mask each set bit keeps that parameter's current value: 62
                // is binary 111110, so only the first field is replaced and the passed nulls and
                // false are ignored.
                return EmailSettingViewModel.ViewState.copy$default((EmailSettingViewModel.ViewState) obj, ((EmailSettingViewModel.UiAction.ChangeEmail) uiAction).value, null, null, null, null, false, 62);
            case 1:
                EmailSettingViewModel.UiAction uiAction2 = this.action;
                // 61 is 111101, replacing only the second field; 55 below is 110111, replacing
                // only the fourth.
                return EmailSettingViewModel.ViewState.copy$default((EmailSettingViewModel.ViewState) obj, null, ((EmailSettingViewModel.UiAction.ChangeEmailCode) uiAction2).value, null, null, null, false, 61);
            default:
                EmailSettingViewModel.UiAction uiAction3 = this.action;
                return EmailSettingViewModel.ViewState.copy$default((EmailSettingViewModel.ViewState) obj, null, null, null, ((EmailSettingViewModel.UiAction.ChangePhoneCode) uiAction3).value, null, false, 55);
        }
    }
}
