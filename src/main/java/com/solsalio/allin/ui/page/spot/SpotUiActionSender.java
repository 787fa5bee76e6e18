/*
 * Sends one fixed UiAction to the spot view model's onAction each time the no-argument callback
 * runs: variant 0 loads data, 1 and 3 change the side, 2 trades, 4 toggles hiding other markets
 * and any other value cancels all orders. It always returns Unit.
 */
package com.solsalio.allin.ui.page.spot;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SpotUiActionSender implements Function0 {
    // Selects which UiAction is sent to the view model
    public final int variant;
    public final SpotViewModel viewModel;

    public SpotUiActionSender(SpotViewModel spotViewModel, int i) {
        this.variant = i;
        this.viewModel = spotViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                this.viewModel.onAction(new SpotViewModel.UiAction.LoadData());
                return unit;
            case 1:
                // ChangeSide takes 2 here and 1 in case 3; the numbers are passed to the view
                // model as given.
                this.viewModel.onAction(new SpotViewModel.UiAction.ChangeSide(2));
                return unit;
            case 2:
                this.viewModel.onAction(SpotViewModel.UiAction.DoTrade.INSTANCE);
                return unit;
            case 3:
                this.viewModel.onAction(new SpotViewModel.UiAction.ChangeSide(1));
                return unit;
            case 4:
                this.viewModel.onAction(SpotViewModel.UiAction.ToggleIsHideOtherMarket.INSTANCE);
                return unit;
            default:
                this.viewModel.onAction(SpotViewModel.UiAction.DoCancelAllOrder.INSTANCE);
                return unit;
        }
    }
}
