/*
 * Maps a variant number to one of four sort-change actions and dispatches it to the
 * MarketViewModel on each invoke. Several variants share an action: ChangePairSort for 0, 3 and
 * 10; ChangePriceSort for 1, 6 and 8; ChangeChangeSort for 2, 7 and 9; ChangeTurnoverSort for 4, 5
 * and any other value. Each action is read from its static INSTANCE field, so repeated clicks
 * dispatch the same object.
 */
package com.solsalio.allin.ui.page.market;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Click action that sends one of the sort-change actions to the market view model. */
public final class MarketSortAction implements Function0 {
    /**
     * Fixed at construction. The values 0 to 10 have their own cases, and anything else, such as
     * 11 or -1, dispatches ChangeTurnoverSort.
     */
    public final int variant;
    public final MarketViewModel viewModel;

    public MarketSortAction(MarketViewModel viewModel, int i) {
        this.variant = i;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // Every branch dispatches exactly one action and then returns Unit.
        switch (this.variant) {
            case 0:
                MarketViewModel.UiAction.ChangePairSort action = MarketViewModel.UiAction.ChangePairSort.INSTANCE;
                this.viewModel.dispatch(action);
                return Unit.INSTANCE;
            case 1:
                MarketViewModel.UiAction.ChangePriceSort action2 = MarketViewModel.UiAction.ChangePriceSort.INSTANCE;
                this.viewModel.dispatch(action2);
                return Unit.INSTANCE;
            case 2:
                MarketViewModel.UiAction.ChangeChangeSort action3 = MarketViewModel.UiAction.ChangeChangeSort.INSTANCE;
                this.viewModel.dispatch(action3);
                return Unit.INSTANCE;
            case 3:
                // Variant 3 repeats variant 0 and sends ChangePairSort.
                MarketViewModel.UiAction.ChangePairSort action4 = MarketViewModel.UiAction.ChangePairSort.INSTANCE;
                this.viewModel.dispatch(action4);
                return Unit.INSTANCE;
            case 4:
                MarketViewModel.UiAction.ChangeTurnoverSort action5 = MarketViewModel.UiAction.ChangeTurnoverSort.INSTANCE;
                this.viewModel.dispatch(action5);
                return Unit.INSTANCE;
            case 5:
                // Variant 5 sends the same ChangeTurnoverSort as variant 4.
                MarketViewModel.UiAction.ChangeTurnoverSort action6 = MarketViewModel.UiAction.ChangeTurnoverSort.INSTANCE;
                this.viewModel.dispatch(action6);
                return Unit.INSTANCE;
            case 6:
                MarketViewModel.UiAction.ChangePriceSort action7 = MarketViewModel.UiAction.ChangePriceSort.INSTANCE;
                this.viewModel.dispatch(action7);
                return Unit.INSTANCE;
            case 7:
                MarketViewModel.UiAction.ChangeChangeSort action8 = MarketViewModel.UiAction.ChangeChangeSort.INSTANCE;
                this.viewModel.dispatch(action8);
                return Unit.INSTANCE;
            case 8:
                MarketViewModel.UiAction.ChangePriceSort action9 = MarketViewModel.UiAction.ChangePriceSort.INSTANCE;
                this.viewModel.dispatch(action9);
                return Unit.INSTANCE;
            case 9:
                MarketViewModel.UiAction.ChangeChangeSort action10 = MarketViewModel.UiAction.ChangeChangeSort.INSTANCE;
                this.viewModel.dispatch(action10);
                return Unit.INSTANCE;
            case 10:
                MarketViewModel.UiAction.ChangePairSort action11 = MarketViewModel.UiAction.ChangePairSort.INSTANCE;
                this.viewModel.dispatch(action11);
                return Unit.INSTANCE;
            default:
                // The default also catches out-of-range variants, so an unexpected value still
                // triggers a turnover sort change rather than doing nothing.
                MarketViewModel.UiAction.ChangeTurnoverSort action12 = MarketViewModel.UiAction.ChangeTurnoverSort.INSTANCE;
                this.viewModel.dispatch(action12);
                return Unit.INSTANCE;
        }
    }
}
