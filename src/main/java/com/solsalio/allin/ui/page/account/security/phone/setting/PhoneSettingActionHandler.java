/*
 * Zero-argument callback that forwards one of three fixed actions to a PhoneSettingViewModel,
 * picked by an index set at construction, and returns Unit.
 */
package com.solsalio.allin.ui.page.account.security.phone.setting;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PhoneSettingActionHandler implements Function0 {

    /**
     * 0 sends the phone code request, 1 the email code request, and any other value, for instance
     * 2 or 9, submits.
     */
    public final int actionIndex;
    public final PhoneSettingViewModel viewModel;

    public PhoneSettingActionHandler(PhoneSettingViewModel phoneSettingViewModel, int i) {
        this.actionIndex = i;
        this.viewModel = phoneSettingViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Indices 0 and 1 are swapped relative to EmailSettingActionHandler, where 0 sends the
        // email code.
        switch (this.actionIndex) {
            case 0:
                PhoneSettingViewModel.UiAction.SendPhoneCode action1 = PhoneSettingViewModel.UiAction.SendPhoneCode.instance;
                viewModel.onAction(action1);
                return Unit.INSTANCE;
            case 1:
                PhoneSettingViewModel.UiAction.SendEmailCode action2 = PhoneSettingViewModel.UiAction.SendEmailCode.instance;
                this.viewModel.onAction(action2);
                return Unit.INSTANCE;
            default:
                PhoneSettingViewModel.UiAction.Submit action3 = PhoneSettingViewModel.UiAction.Submit.instance;
                this.viewModel.onAction(action3);
                return Unit.INSTANCE;
        }
    }
}
