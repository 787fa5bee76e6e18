/*
 * Turns a futures UiAction into a state-update function. Each instance holds one action and a
 * branch number. invoke takes the current FuturesViewModel.ViewState and returns a copy in which
 * only the fields that action changes are replaced. Each branch casts the held action to one
 * specific UiAction subtype, so the branch and the action type must match when the object is
 * built. The interval branch is the only one that does more than build the new state: it first
 * writes the chosen interval to AppConfig.Pref.
 */
package com.solsalio.allin.ui.page.futures;

import com.solsalio.allin.config.AppConfig;

import kotlin.jvm.functions.Function1;

public final class UiActionReducer implements Function1 {
    /**
     * Selects the case in invoke: values 0 to 11 map to specific actions, and any other value
     * falls to the stop-loss case.
     */
    public final int branch;
    /**
     * Must be the subtype that the branch casts to, or invoke throws ClassCastException.
     */
    public final FuturesViewModel.UiAction action;

    public UiActionReducer(FuturesViewModel.UiAction uiAction, int i) {
        this.branch = i;
        this.action = uiAction;
    }

    // The last argument of copy$default marks which fields keep the current state's values.
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int which = this.branch;
        FuturesViewModel.ViewState setState = (FuturesViewModel.ViewState) obj;
        switch (which) {
            case 0:
                // Worked mask: 2^25 − 1 is 33554431, with all 25 field bits set. Clearing bit 4
                // (value 16) gives 33554415, so only the fifth field, merge, is replaced and the
                // other 24 keep their current values.
                return FuturesViewModel.ViewState.copy$default(setState, null, null, null, null, ((FuturesViewModel.UiAction.ChangeMerge) this.action).merge, 0, 0, 0, 0, false, null, null, 0, null, 0, null, null, false, false, null, null, null, null, null, false, 33554415);
            case 1:
                FuturesViewModel.UiAction.ChangeKLineInterval changeKLineInterval = (FuturesViewModel.UiAction.ChangeKLineInterval) this.action;
                AppConfig.Pref pref = AppConfig.Pref.INSTANCE;
                String interval = changeKLineInterval.interval;
                // The preference is written before the copy is made, so both the saved value and
                // the returned state carry the new interval. The mask clears only bit 23 (33554431
                // − 8388608 = 25165823).
                pref.setKLineInterval(interval);
                return FuturesViewModel.ViewState.copy$default(setState, null, null, null, null, null, 0, 0, 0, 0, false, null, null, 0, null, 0, null, null, false, false, null, null, null, null, interval, false, 25165823);
            case 2:
                return FuturesViewModel.ViewState.copy$default(setState, null, null, null, null, null, ((FuturesViewModel.UiAction.ChangePositionType) this.action).positionType, 0, 0, 0, false, null, null, 0, null, 0, null, null, false, false, null, null, null, null, null, false, 33554399);
            case 3:
                return FuturesViewModel.ViewState.copy$default(setState, null, null, null, null, null, 0, ((FuturesViewModel.UiAction.ChangeLeverage) this.action).leverage, 0, 0, false, null, null, 0, null, 0, null, null, false, false, null, null, null, null, null, false, 33554367);
            case 4:
                // Besides the entrust type, this mask clears the bits of the price, size,
                // trigger-price, take-profit and stop-loss fields, which resets them to empty
                // strings. The two conditional type fields sitting between them keep their current
                // values.
                return FuturesViewModel.ViewState.copy$default(setState, null, null, null, null, null, 0, 0, ((FuturesViewModel.UiAction.ChangeEntrust) this.action).type, 0, false, "", "", 0, "", 0, "", "", false, false, null, null, null, null, null, false, 33444735);
            case 5:
                return FuturesViewModel.ViewState.copy$default(setState, null, null, null, null, null, 0, 0, 0, 0, ((FuturesViewModel.UiAction.ChangeIsCurrencyBased) this.action).isCurrencyBased, null, null, 0, null, 0, null, null, false, false, null, null, null, null, null, false, 33553919);
            case 6:
                return FuturesViewModel.ViewState.copy$default(setState, null, null, null, null, null, 0, 0, 0, 0, false, ((FuturesViewModel.UiAction.ChangePrice) this.action).value, null, 0, null, 0, null, null, false, false, null, null, null, null, null, false, 33553407);
            case 7:
                return FuturesViewModel.ViewState.copy$default(setState, null, null, null, null, null, 0, 0, 0, 0, false, null, ((FuturesViewModel.UiAction.ChangeSize) this.action).value, 0, null, 0, null, null, false, false, null, null, null, null, null, false, 33552383);
            case 8:
                return FuturesViewModel.ViewState.copy$default(setState, null, null, null, null, null, 0, 0, 0, 0, false, null, null, 0, null, ((FuturesViewModel.UiAction.ChangeConditionalPriceType) this.action).type, null, null, false, false, null, null, null, null, null, false, 33538047);
            case 9:
                return FuturesViewModel.ViewState.copy$default(setState, null, null, null, null, null, 0, 0, 0, 0, false, null, null, ((FuturesViewModel.UiAction.ChangeConditionalTriggerPriceType) this.action).type, null, 0, null, null, false, false, null, null, null, null, null, false, 33550335);
            case 10:
                return FuturesViewModel.ViewState.copy$default(setState, null, null, null, null, null, 0, 0, 0, 0, false, null, null, 0, ((FuturesViewModel.UiAction.ChangeConditionalTriggerPrice) this.action).value, 0, null, null, false, false, null, null, null, null, null, false, 33546239);
            case 11:
                return FuturesViewModel.ViewState.copy$default(setState, null, null, null, null, null, 0, 0, 0, 0, false, null, null, 0, null, 0, ((FuturesViewModel.UiAction.ChangeTakeProfitPrice) this.action).value, null, false, false, null, null, null, null, null, false, 33521663);
            // Reached for branch 12 and for any other unmatched number. It casts to
            // ChangeStopLossPrice, so the action must be of that type.
            default:
                return FuturesViewModel.ViewState.copy$default(setState, null, null, null, null, null, 0, 0, 0, 0, false, null, null, 0, null, 0, null, ((FuturesViewModel.UiAction.ChangeStopLossPrice) this.action).value, false, false, null, null, null, null, null, false, 33488895);
        }
    }
}
