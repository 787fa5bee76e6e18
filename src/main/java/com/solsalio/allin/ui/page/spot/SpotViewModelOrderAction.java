/*
 * Dispatches one order-related UiAction to the spot view model each time the callback runs,
 * casting payload to the type its variant needs, a String interval or a SpotOrder; a payload of
 * the wrong type throws ClassCastException.
 */
package com.solsalio.allin.ui.page.spot;

import com.solsalio.allin.data.SpotOrder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SpotViewModelOrderAction implements Function0 {
    // 0 changes the k-line interval, any other value cancels an order
    public final int variant;
    public final Object payload;
    public final SpotViewModel viewModel;

    public SpotViewModelOrderAction(SpotViewModel spotViewModel, Object obj, int i) {
        this.variant = i;
        this.viewModel = spotViewModel;
        this.payload = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Object obj = this.payload;
        SpotViewModel spotViewModel = this.viewModel;
        switch (this.variant) {
            case 0:
                // Uses dispatch rather than onAction, and breaks out so both cases share the
                // single Unit return.
                spotViewModel.dispatch(new SpotViewModel.UiAction.ChangeKLineInterval((String) obj));
                break;
            default:
                spotViewModel.dispatch(new SpotViewModel.UiAction.DoCancelOrder((SpotOrder) obj));
                break;
        }
        return unit;
    }
}
