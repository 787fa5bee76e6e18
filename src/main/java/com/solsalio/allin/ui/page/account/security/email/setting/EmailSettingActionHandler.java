/*
 * Zero-argument callback that sends one of three fixed actions to an EmailSettingViewModel, picked
 * by an index set at construction, then returns Unit.
 */
package com.solsalio.allin.ui.page.account.security.email.setting;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EmailSettingActionHandler implements Function0 {

    /**
     * 0 sends the email code request, 1 the phone code request, and every other value, for example
     * 2 or 5, submits.
     */
    public final int actionIndex;
    public final EmailSettingViewModel viewModel;

    public EmailSettingActionHandler(EmailSettingViewModel emailSettingViewModel, int i) {
        this.actionIndex = i;
        this.viewModel = emailSettingViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Each branch uses the action type's shared instance, so repeated calls pass the same
        // object to onAction.
        switch (this.actionIndex) {
            case 0:
                EmailSettingViewModel.UiAction.SendEmailCode action1 = EmailSettingViewModel.UiAction.SendEmailCode.instance;
                viewModel.onAction(action1);
                return Unit.INSTANCE;
            case 1:
                EmailSettingViewModel.UiAction.SendPhoneCode action2 = EmailSettingViewModel.UiAction.SendPhoneCode.instance;
                viewModel.onAction(action2);
                return Unit.INSTANCE;
            default:
                EmailSettingViewModel.UiAction.Submit action3 = EmailSettingViewModel.UiAction.Submit.instance;
                this.viewModel.onAction(action3);
                return Unit.INSTANCE;
        }
    }
}
