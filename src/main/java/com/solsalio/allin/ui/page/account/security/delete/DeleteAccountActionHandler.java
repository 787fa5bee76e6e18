package com.solsalio.allin.ui.page.account.security.delete;

import androidx.lifecycle.ViewModelKt;

import com.solsalio.allin.utils.ext.LaunchExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeleteAccountActionHandler implements Function0 {

    public final int actionIndex;
    public final DeleteAccountViewModel viewModel;

    public DeleteAccountActionHandler(DeleteAccountViewModel deleteAccountViewModel, int i) {
        this.actionIndex = i;
        this.viewModel = deleteAccountViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Only index 0 toggles the agreement. Every other index, including an unexpected one,
        // submits.
        switch (actionIndex) {
            case 0:
                DeleteAccountViewModel.UiAction.ToggleCheckAgreement action1 = DeleteAccountViewModel.UiAction.ToggleCheckAgreement.instance;
                DeleteAccountViewModel viewModel = this.viewModel;
                // Runs in the view model's scope, so the work is cancelled when the view model is
                // cleared. The nulls with 31 leave launchSafely's optional arguments at their
                // defaults.
                LaunchExtKt.launchSafely(ViewModelKt.getViewModelScope(viewModel), null, null, null, null, new DeleteAccountViewModel$onAction$1(action1, viewModel, null), 31);
                return Unit.INSTANCE;
            default:
                DeleteAccountViewModel.UiAction.Submit action2 = DeleteAccountViewModel.UiAction.Submit.instance;
                DeleteAccountViewModel viewModel2 = this.viewModel;
                // Same launch path as the toggle, so a submit is cancelled with the view model
                // too.
                LaunchExtKt.launchSafely(ViewModelKt.getViewModelScope(viewModel2), null, null, null, null, new DeleteAccountViewModel$onAction$1(action2, viewModel2, null), 31);
                return Unit.INSTANCE;
        }
    }
}
