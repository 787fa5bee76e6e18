/*
 * Turns a captured string into a view-model action when run with no arguments. Mode 0 sends the
 * string as a new K-line interval, and any other mode sends it as a new amount. Each call hands
 * onAction a fresh action object.
 */
package com.solsalio.allin.ui.page.mini;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MiniFuturesActionLambda implements Function0 {
    public final MiniFuturesViewModel viewModel;
    public final String value;
    public final int mode;

    public MiniFuturesActionLambda(MiniFuturesViewModel miniFuturesViewModel, String str, int i) {
    	this.mode = i;
        this.viewModel = miniFuturesViewModel;
        this.value = str;
    }

    @Override
    public final Object invoke() {
    	int mode = this.mode;
        switch (mode) {
        	case 0:
        	      // The string goes into the action exactly as captured and is not parsed or
        	      // checked here.
        	      MiniFuturesViewModel.UiAction.ChangeKLineInterval changeKLineInterval = new MiniFuturesViewModel.UiAction.ChangeKLineInterval(this.value);
                      this.viewModel.onAction(changeKLineInterval);
                      return Unit.INSTANCE;
        	default:
        		 MiniFuturesViewModel.UiAction.ChangeAmount changeAmount = new MiniFuturesViewModel.UiAction.ChangeAmount(this.value);
                      this.viewModel.onAction(changeAmount);
                      return Unit.INSTANCE;
        }
    }
}
