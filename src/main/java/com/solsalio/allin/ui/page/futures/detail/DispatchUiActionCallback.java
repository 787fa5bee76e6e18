/*
 * Builds a no-argument callback that sends one held string to FuturesDetailViewModel.onAction,
 * wrapped in a UiAction chosen by branch. Branches 0 to 2 send a k-line interval, main image or
 * deputy image change, and any other branch sends a LoadData request.
 */
package com.solsalio.allin.ui.page.futures.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DispatchUiActionCallback implements Function0<Unit> {
    public final int branch;
    public final FuturesDetailViewModel model;
    /**
     * Carried unchanged into whichever UiAction the branch builds; no checks are made on it here.
     */
    public final String value;

    public DispatchUiActionCallback(FuturesDetailViewModel futuresDetailViewModel, String str, int i) {
        this.branch = i;
        this.model = futuresDetailViewModel;
        this.value = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // Each call builds a new action object, so repeated invocations dispatch separate actions
        // carrying the same value.
        switch (this.branch) {
            case 0:
                FuturesDetailViewModel futuresDetailViewModel = this.model;
                futuresDetailViewModel.onAction(new FuturesDetailViewModel.UiAction.ChangeKLineInterval(this.value));
                return Unit.INSTANCE;
            case 1:
                FuturesDetailViewModel futuresDetailViewModel2 = this.model;
                futuresDetailViewModel2.onAction(new FuturesDetailViewModel.UiAction.ChangeKLineMainImg(this.value));
                return Unit.INSTANCE;
            case 2:
                FuturesDetailViewModel futuresDetailViewModel3 = this.model;
                futuresDetailViewModel3.onAction(new FuturesDetailViewModel.UiAction.ChangeKLineDeputyImg(this.value));
                return Unit.INSTANCE;
            default:
                FuturesDetailViewModel futuresDetailViewModel4 = this.model;
                futuresDetailViewModel4.onAction(new FuturesDetailViewModel.UiAction.LoadData(this.value));
                return Unit.INSTANCE;
        }
    }
}
