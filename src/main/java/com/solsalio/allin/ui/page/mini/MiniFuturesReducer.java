/*
 * Applies one UI action to the mini futures view state and returns a new state without modifying
 * the input. The mode must match the action's subtype because each branch casts the action: 0 is
 * interval, 1 is amount, 2 is leverage and any other is close. Each result is built with
 * copy$default, where every set bit in the mask keeps that field's current value.
 */
package com.solsalio.allin.ui.page.mini;

import com.solsalio.allin.config.AppConfig;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class MiniFuturesReducer implements Function1 {
    public final MiniFuturesViewModel.UiAction action;
    public final int mode;

    public MiniFuturesReducer(MiniFuturesViewModel.UiAction uiAction, int i) {
    	this.mode = i;
        this.action = uiAction;
    }

    @Override
    public final Object invoke(Object obj) {
    	switch (this.mode) {
    		case 0:
    			  MiniFuturesViewModel.ViewState viewState4 = (MiniFuturesViewModel.ViewState) obj;
                          MiniFuturesViewModel.UiAction.ChangeKLineInterval changeKLineInterval = (MiniFuturesViewModel.UiAction.ChangeKLineInterval) this.action;
                          // The interval is saved to app preferences before the new state is
                          // returned. This is the only branch with a side effect outside the
                          // state.
                          AppConfig.Pref.INSTANCE.setKLineInterval(changeKLineInterval.interval);
                          // 767 is 1023 minus 256, so only the ninth field is unmarked and
                          // replaced by the interval. The nulls and zero in marked slots are
                          // ignored.
                          return MiniFuturesViewModel.ViewState.copy$default(viewState4, null, null, null, 0, null, null, null, null, changeKLineInterval.interval, false, 767);
    		case 1:
    			MiniFuturesViewModel.ViewState viewState3 = (MiniFuturesViewModel.ViewState) obj;
                        // 1007 is 1023 minus 16, so only the fifth field takes the new amount.
                        return MiniFuturesViewModel.ViewState.copy$default(viewState3, null, null, null, 0, ((MiniFuturesViewModel.UiAction.ChangeAmount) this.action).amount, null, null, null, null, false, 1007);
    		case 2:
    			 MiniFuturesViewModel.ViewState viewState2 = (MiniFuturesViewModel.ViewState) obj;
                         // 1015 is 1023 minus 8, so only the fourth field takes the leverage.
                         return MiniFuturesViewModel.ViewState.copy$default(viewState2, null, null, null, ((MiniFuturesViewModel.UiAction.ChangeLeverage) this.action).leverage, null, null, null, null, null, false, 1015);
    		default:
                        MiniFuturesViewModel.ViewState viewState = (MiniFuturesViewModel.ViewState) obj;
                        // 959 is 1023 minus 64, so only the seventh field changes, to a pair of 2
                        // and the position being closed.
                        return MiniFuturesViewModel.ViewState.copy$default(viewState, null, null, null, 0, null, null, new Pair(2, ((MiniFuturesViewModel.UiAction.DoClose) this.action).position), null, null, false, 959);
    	}
    }
}
