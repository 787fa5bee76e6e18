/*
 * Zero-argument callback that forwards one of two fixed UI actions to a DeleteAccountViewModel,
 * chosen by an index fixed at construction; each invoke calls onAction once and returns Unit.
 */
package com.solsalio.allin.ui.page.account.security.delete;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeleteAccountActionHandler implements Function0 {

    /**
     * Selects the action: 0 toggles the agreement check, and every other value, such as 1 or -1,
     * submits.
     */
    public final int actionIndex;
    public final DeleteAccountViewModel viewModel;

    public DeleteAccountActionHandler(DeleteAccountViewModel deleteAccountViewModel, int i) {
        this.actionIndex = i;
        this.viewModel = deleteAccountViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (actionIndex) {
            case 0:
                DeleteAccountViewModel.UiAction.ToggleCheckAgreement action1 = DeleteAccountViewModel.UiAction.ToggleCheckAgreement.INSTANCE;
                DeleteAccountViewModel viewModel = this.viewModel;
                viewModel.onAction(action1);
                return Unit.INSTANCE;
            default:
                DeleteAccountViewModel.UiAction.Submit action2 = DeleteAccountViewModel.UiAction.Submit.INSTANCE;
                DeleteAccountViewModel viewModel2 = this.viewModel;
                viewModel2.onAction(action2);
                return Unit.INSTANCE;
        }
    }
}
