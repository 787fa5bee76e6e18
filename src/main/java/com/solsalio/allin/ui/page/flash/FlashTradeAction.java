/*
 * Starts a flash trade from a button: it clears focus without forcing, then sends a DoTrade action
 * to the view model, with 1 for kind 0 and 2 for any other kind.
 */
package com.solsalio.allin.ui.page.flash;

import androidx.compose.ui.focus.FocusManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FlashTradeAction implements Function0 {

    public final int kind;
    public final FocusManager focusManager;
    public final FlashViewModel viewModel;

    public FlashTradeAction(FocusManager focusManager, FlashViewModel flashViewModel, int kind) {
        this.kind = kind;
        this.focusManager = focusManager;
        this.viewModel = flashViewModel;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // Focus is cleared before the trade action, so a focused input field gives up
                // focus before the trade request goes out.
                this.focusManager.clearFocus(false);
                FlashViewModel.UiAction.DoTrade doTrade = new FlashViewModel.UiAction.DoTrade(1);
                this.viewModel.onAction(doTrade);
                break;
            }
            default: {
                this.focusManager.clearFocus(false);
                FlashViewModel.UiAction.DoTrade doTrade2 = new FlashViewModel.UiAction.DoTrade(2);
                this.viewModel.onAction(doTrade2);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
