/*
 * Starts a trade from a click. It first clears focus, then sends the view model a DoTrade action
 * whose argument depends on the mode: 2 for mode 0 and 1 for any other.
 */
package com.solsalio.allin.ui.page.mini;

import androidx.compose.ui.focus.FocusManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MiniFuturesTradeLambda implements Function0 {
    public final FocusManager focusManager;
    public final MiniFuturesViewModel viewModel;
    public final int mode;

    public MiniFuturesTradeLambda(FocusManager focusManager, MiniFuturesViewModel miniFuturesViewModel, int i) {
    	this.mode = i;
        this.focusManager = focusManager;
        this.viewModel = miniFuturesViewModel;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
        	case 0:
        	 // Focus is cleared before the action is sent. Because force is false, a focused
        	 // element may keep its focus, and the trade is still sent.
        	 this.focusManager.clearFocus(false);
                 MiniFuturesViewModel.UiAction.DoTrade doTrade = new MiniFuturesViewModel.UiAction.DoTrade(2);
                 this.viewModel.onAction(doTrade);
                 return Unit.INSTANCE;
        	default:
                   this.focusManager.clearFocus(false);
                   MiniFuturesViewModel.UiAction.DoTrade doTrade2 = new MiniFuturesViewModel.UiAction.DoTrade(1);
                   this.viewModel.onAction(doTrade2);
                   return Unit.INSTANCE;
        }
    }
}
