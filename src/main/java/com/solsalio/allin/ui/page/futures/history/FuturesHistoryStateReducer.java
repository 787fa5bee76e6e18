/*
 * Builds a new FuturesHistoryViewModel.ViewState from the old one, replacing a single selection
 * with the value carried in the stored UiAction, for use as an old-state to new-state function.
 */
package com.solsalio.allin.ui.page.futures.history;

import kotlin.jvm.functions.Function1;

public final class FuturesHistoryStateReducer implements Function1 {
    public final int mode;
    public final FuturesHistoryViewModel.UiAction action;

    public FuturesHistoryStateReducer(FuturesHistoryViewModel.UiAction action, int mode) {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each case passes null for every field except one and sets the matching copy$default mask
        // so the nulls keep the old values; mode 0 expects a ChangeContract action and every other
        // mode a ChangeType, and a mismatch fails with ClassCastException at invoke time, not at
        // construction.
        switch (this.mode) {
            case 0:
                return FuturesHistoryViewModel.ViewState.copy$default((FuturesHistoryViewModel.ViewState) obj, null,
                        ((FuturesHistoryViewModel.UiAction.ChangeContract) this.action).contract, null, null, null, 239);
            case 1:
                return FuturesHistoryViewModel.ViewState.copy$default((FuturesHistoryViewModel.ViewState) obj, null, null,
                        ((FuturesHistoryViewModel.UiAction.ChangeType) this.action).type, null, null, 223);
            case 2:
                return FuturesHistoryViewModel.ViewState.copy$default((FuturesHistoryViewModel.ViewState) obj, null, null, null,
                        ((FuturesHistoryViewModel.UiAction.ChangeType) this.action).type, null, 191);
            default:
                return FuturesHistoryViewModel.ViewState.copy$default((FuturesHistoryViewModel.ViewState) obj, null, null, null,
                        null, ((FuturesHistoryViewModel.UiAction.ChangeType) this.action).type, 127);
        }
    }
}
