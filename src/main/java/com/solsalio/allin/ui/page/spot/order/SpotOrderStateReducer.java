/*
 * Builds the next SpotOrderViewModel.ViewState by copying the current one and replacing a single
 * field with the value carried by the captured action. Type 0 replaces the pair, 1 the side and
 * any other type the date, and the other two fields carry over unchanged.
 */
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
        // The action's class must match the type: type 1 paired with a ChangePair action fails the
        // ChangeSide cast with ClassCastException.
        int i = this.type;
        SpotOrderViewModel.ViewState reduceState = (SpotOrderViewModel.ViewState) obj;
        switch (i) {
            case 0:
                return reduceState.copy(((SpotOrderViewModel.UiAction.ChangePair) this.action).getPair(), reduceState.getSide(), reduceState.getDate());
            case 1:
                return reduceState.copy(reduceState.getPair(), ((SpotOrderViewModel.UiAction.ChangeSide) this.action).getSide(), reduceState.getDate());
            default:
                return reduceState.copy(reduceState.getPair(), reduceState.getSide(), ((SpotOrderViewModel.UiAction.ChangeDate) this.action).getDate());
        }
    }
}
