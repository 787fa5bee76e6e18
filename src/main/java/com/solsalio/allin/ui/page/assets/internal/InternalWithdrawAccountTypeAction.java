/*
 * Sends a ChangeAccountType action to an AssetsInternalWithdrawViewModel, with the account type
 * fixed when the callback is built: kind 0 sends type 0, kind 1 sends type 1, and any other kind
 * sends type 2. Each call creates a new action and passes it through model.onAction, so the view
 * model decides how the state changes.
 */
package com.solsalio.allin.ui.page.assets.internal;

import com.solsalio.allin.ui.page.assets.internal.AssetsInternalWithdrawViewModel.UiAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InternalWithdrawAccountTypeAction implements Function0 {
    public final int kind;
    public final AssetsInternalWithdrawViewModel model;

    public InternalWithdrawAccountTypeAction(AssetsInternalWithdrawViewModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        switch (kind) {
            case 0:
                UiAction.ChangeAccountType changeAccountType = new UiAction.ChangeAccountType(0);
                model.onAction(changeAccountType);
                return Unit.INSTANCE;
            case 1:
                UiAction.ChangeAccountType changeAccountType2 = new UiAction.ChangeAccountType(1);
                model.onAction(changeAccountType2);
                return Unit.INSTANCE;
            default:
                UiAction.ChangeAccountType changeAccountType3 = new UiAction.ChangeAccountType(2);
                model.onAction(changeAccountType3);
                return Unit.INSTANCE;
        }
    }
}
