/*
 * Turns a captured string into one SpotDetailViewModel UI action when invoked, and the integer
 * type fixed at construction chooses which action. Types 0, 1 and 2 become the K-line interval,
 * main-image and deputy-image changes. Any other type sends LoadData carrying the same string.
 */
package com.solsalio.allin.ui.page.spot.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SpotDetailKLineAction implements Function0<Unit> {
    public final int type;
    public final SpotDetailViewModel viewModel;
    public final String value;

    public SpotDetailKLineAction(SpotDetailViewModel spotDetailViewModel, String str, int i) {
        this.type = i;
        this.viewModel = spotDetailViewModel;
        this.value = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // Values outside 0 to 2 all reach the default branch, so type 5 with value v sends
        // LoadData(v) instead of a K-line change.
        switch (this.type) {
            case 0:
                this.viewModel.onAction(new SpotDetailViewModel.UiAction.ChangeKLineInterval(this.value));
                return Unit.INSTANCE;
            case 1:
                this.viewModel.onAction(new SpotDetailViewModel.UiAction.ChangeKLineMainImg(this.value));
                return Unit.INSTANCE;
            case 2:
                this.viewModel.onAction(new SpotDetailViewModel.UiAction.ChangeKLineDeputyImg(this.value));
                return Unit.INSTANCE;
            default:
                this.viewModel.onAction(new SpotDetailViewModel.UiAction.LoadData(this.value));
                return Unit.INSTANCE;
        }
    }
}
