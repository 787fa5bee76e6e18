/*
 * Two name-editing click actions sent to a ModifyUserNameViewModel, chosen by variant: 0 sends
 * Submit, and any other value sends ChangeName carrying an empty string.
 */
package com.solsalio.allin.ui.page.account.mine.info.name;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ModifyUserNameActions implements Function0 {
    public final int variant;
    public final ModifyUserNameViewModel viewModel;

    public ModifyUserNameActions(ModifyUserNameViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Submit is a shared singleton, so no object is created per click.
                ModifyUserNameViewModel.UiAction.Submit submit = ModifyUserNameViewModel.UiAction.Submit.INSTANCE;
                this.viewModel.onAction(submit);
                return Unit.INSTANCE;
            default:
                // A fresh ChangeName is built on each click, with the empty string as its payload.
                ModifyUserNameViewModel.UiAction.ChangeName changeName = new ModifyUserNameViewModel.UiAction.ChangeName("");
                this.viewModel.onAction(changeName);
                return Unit.INSTANCE;
        }
    }
}
