/*
 * Turns an id chosen at construction into one UI action sent to a SecurityVerifyViewModel when the
 * no-argument callback runs, so one class can serve as several click handlers. Id 0 submits and id
 * 5 requests a code for the new value. Every other id, including 1 through 4 and any unlisted
 * value, requests a code for the current value.
 */
package com.solsalio.allin.ui.page.account.security.verify;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SecurityVerifyActionDispatcher implements Function0 {
    public final int id;
    public final SecurityVerifyViewModel viewModel;

    public SecurityVerifyActionDispatcher(SecurityVerifyViewModel securityVerifyViewModel, int i) {
        this.id = i;
        this.viewModel = securityVerifyViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        SecurityVerifyViewModel securityVerifyViewModel = this.viewModel;
        // The id is fixed for each instance. The switch only picks which action singleton reaches
        // onAction, and every branch returns Unit.
        switch (this.id) {
            case 0:
                securityVerifyViewModel.onAction(SecurityVerifyViewModel.UiAction.Submit.INSTANCE);
                return unit;
            case 1:
                securityVerifyViewModel.onAction(SecurityVerifyViewModel.UiAction.GetCurCode.INSTANCE);
                return unit;
            case 2:
                securityVerifyViewModel.onAction(SecurityVerifyViewModel.UiAction.GetCurCode.INSTANCE);
                return unit;
            case 3:
                securityVerifyViewModel.onAction(SecurityVerifyViewModel.UiAction.GetCurCode.INSTANCE);
                return unit;
            case 4:
                securityVerifyViewModel.onAction(SecurityVerifyViewModel.UiAction.GetCurCode.INSTANCE);
                return unit;
            case 5:
                securityVerifyViewModel.onAction(SecurityVerifyViewModel.UiAction.GetNewCode.INSTANCE);
                return unit;
            default:
                securityVerifyViewModel.onAction(SecurityVerifyViewModel.UiAction.GetCurCode.INSTANCE);
                return unit;
        }
    }
}
