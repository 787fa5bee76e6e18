/*
 * Zero-argument callback that forwards a fixed action to a GoogleAuthVerifyViewModel and returns
 * Unit, choosing the action by an id set at construction.
 */
package com.solsalio.allin.ui.page.account.security.google.verify;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GoogleAuthVerifyActionHandler implements Function0 {

    public final int $id;
    public final GoogleAuthVerifyViewModel $viewModel;

    public GoogleAuthVerifyActionHandler(GoogleAuthVerifyViewModel googleAuthVerifyViewModel, int i) {
        this.$id = i;
        this.$viewModel = googleAuthVerifyViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Id 0 requests a code; every other id, such as 1 or -3, submits. Both actions are shared
        // instances, so each call passes the same object.
        switch (this.$id) {
            case 0:
                GoogleAuthVerifyViewModel.UiAction.SendCode action1 = GoogleAuthVerifyViewModel.UiAction.SendCode.INSTANCE;
                this.$viewModel.onAction(action1);
                return Unit.INSTANCE;
            default:
                GoogleAuthVerifyViewModel.UiAction.Submit action2 = GoogleAuthVerifyViewModel.UiAction.Submit.INSTANCE;
                this.$viewModel.onAction(action2);
                return Unit.INSTANCE;
        }
    }
}
