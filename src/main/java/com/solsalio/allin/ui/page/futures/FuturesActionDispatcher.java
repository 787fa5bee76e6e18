/*
 * Maps a fixed type code to one FuturesViewModel UiAction and sends it through handleAction each
 * time the callback runs, so each instance is a reusable click handler. The dialog launcher in
 * this package passes type 5 as the close-all-positions confirmation and type 9 as the
 * cancel-all-orders confirmation.
 */
package com.solsalio.allin.ui.page.futures;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FuturesActionDispatcher implements Function0<Unit> {
    public final int type;
    public final FuturesViewModel viewModel;

    public FuturesActionDispatcher(FuturesViewModel futuresViewModel, int i) {
        this.type = i;
        this.viewModel = futuresViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.type) {
            case 0:
                // Types 0 and 2 differ only in the position type they pass: 2 here and 1 for type
                // 2.
                this.viewModel.handleAction(new FuturesViewModel.UiAction.ChangePositionType(2));
                break;
            case 1:
                this.viewModel.handleAction(FuturesViewModel.UiAction.ToggleCheckMarketTpSl.INSTANCE);
                break;
            case 2:
                this.viewModel.handleAction(new FuturesViewModel.UiAction.ChangePositionType(1));
                break;
            case 3:
                // A new LoadData is built on each call, unlike the singleton actions used in the
                // other branches.
                this.viewModel.handleAction(new FuturesViewModel.UiAction.LoadData());
                break;
            case 4:
                // Types 4, 6 and 8 all send the same ChangeHideOtherContracts toggle, so several
                // controls can share it under different codes.
                this.viewModel.handleAction(FuturesViewModel.UiAction.ChangeHideOtherContracts.INSTANCE);
                break;
            case 5:
                this.viewModel.handleAction(FuturesViewModel.UiAction.DoCloseAllPosition.INSTANCE);
                break;
            case 6:
                this.viewModel.handleAction(FuturesViewModel.UiAction.ChangeHideOtherContracts.INSTANCE);
                break;
            case 7:
                this.viewModel.handleAction(FuturesViewModel.UiAction.DoCancelAllConditionalOrder.INSTANCE);
                break;
            case 8:
                this.viewModel.handleAction(FuturesViewModel.UiAction.ChangeHideOtherContracts.INSTANCE);
                break;
            // Every type above 8 lands here, including the 9 used by the cancel-all dialog.
            default:
                this.viewModel.handleAction(FuturesViewModel.UiAction.DoCancelAllOrder.INSTANCE);
                break;
        }
        return Unit.INSTANCE;
    }
}
