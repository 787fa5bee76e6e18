/*
 * State reducer that returns a copy of a PhoneSettingViewModel.ViewState with exactly one field
 * replaced by the value in the stored UiAction; the kind set at construction picks the field and
 * the action subtype it casts to.
 */
package com.solsalio.allin.ui.page.account.security.phone.setting;

import kotlin.jvm.functions.Function1;

public final class PhoneSettingStateReducer implements Function1 {

    public final PhoneSettingViewModel.UiAction action;
    /**
     * 0 expects ChangeCountry, 1 ChangePhone, 2 ChangePhoneCode, any other value ChangeEmailCode;
     * another subtype throws ClassCastException.
     */
    public final int kind;

    public PhoneSettingStateReducer(PhoneSettingViewModel.UiAction uiAction, int i) {
        this.kind = i;
        this.action = uiAction;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                PhoneSettingViewModel.UiAction uiAction = this.action;
                // The eight-bit mask keeps every parameter whose bit is set: 254 is 11111110,
                // replacing only the first field; 253 the second and 251 the third.
                return PhoneSettingViewModel.ViewState.copy$default((PhoneSettingViewModel.ViewState) obj, ((PhoneSettingViewModel.UiAction.ChangeCountry) uiAction).value, null, null, null, null, null, null, false, 254);
            case 1:
                PhoneSettingViewModel.UiAction uiAction2 = this.action;
                return PhoneSettingViewModel.ViewState.copy$default((PhoneSettingViewModel.ViewState) obj, null, ((PhoneSettingViewModel.UiAction.ChangePhone) uiAction2).value, null, null, null, null, null, false, 253);
            case 2:
                PhoneSettingViewModel.UiAction uiAction3 = this.action;
                return PhoneSettingViewModel.ViewState.copy$default((PhoneSettingViewModel.ViewState) obj, null, null, ((PhoneSettingViewModel.UiAction.ChangePhoneCode) uiAction3).value, null, null, null, null, false, 251);
            default:
                PhoneSettingViewModel.UiAction uiAction4 = this.action;
                // 239 is 11101111, so bit 4 is clear and only the fifth field, not the fourth, is
                // replaced.
                return PhoneSettingViewModel.ViewState.copy$default((PhoneSettingViewModel.ViewState) obj, null, null, null, null, ((PhoneSettingViewModel.UiAction.ChangeEmailCode) uiAction4).value, null, null, false, 239);
        }
    }
}
