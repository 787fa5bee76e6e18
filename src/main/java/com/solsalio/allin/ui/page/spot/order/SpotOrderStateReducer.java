package com.solsalio.allin.ui.page.spot.order;

import kotlin.jvm.functions.Function1;

public final class SpotOrderStateReducer implements Function1 {
    public final int type;
    public final SpotOrderViewModel.UiAction action;

    public SpotOrderStateReducer(SpotOrderViewModel.UiAction uiAction, int i) {
        this.type = i;
        this.action = uiAction;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.type;
        SpotOrderViewModel.ViewState reduceState = (SpotOrderViewModel.ViewState) obj;
        // The action must be the subclass matching type, otherwise the cast throws
        // ClassCastException.
        switch (i) {
            case 0:
                // Mask 6 (binary 110) keeps side and date from the current state and replaces only
                // the pair.
                return SpotOrderViewModel.ViewState.copy$default(reduceState, ((SpotOrderViewModel.UiAction.ChangePair) this.action).pair, null, null, 6);
            case 1:
                // Mask 5 (binary 101) replaces only the side.
                return SpotOrderViewModel.ViewState.copy$default(reduceState, null, ((SpotOrderViewModel.UiAction.ChangeSide) this.action).side, null, 5);
            default:
                // Mask 3 (binary 011) replaces only the date.
                return SpotOrderViewModel.ViewState.copy$default(reduceState, null, null, ((SpotOrderViewModel.UiAction.ChangeDate) this.action).date, 3);
        }
    }
}
