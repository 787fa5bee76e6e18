/*
 * Reducers for the transfer screen's ViewState. Each instance holds one UiAction and, given the
 * current state, returns a copy in which only the fields that action affects are changed. Kind 0
 * treats action as ChangeCoinName, and any other kind treats it as ChangeAmount. In both cases
 * transferType, rotationAngle and isLoading are carried over unchanged.
 */
package com.solsalio.allin.ui.page.assets.transfer;

import com.solsalio.allin.ui.page.assets.transfer.AssetsTransferViewModel.UiAction;
import com.solsalio.allin.ui.page.assets.transfer.AssetsTransferViewModel.ViewState;

import kotlin.jvm.functions.Function1;

public final class TransferStateReducer implements Function1<ViewState, ViewState> {
    /**
     * Must match the runtime type of action, or the cast in invoke throws a ClassCastException.
     */
    public final int kind;
    public final UiAction action;

    public TransferStateReducer(UiAction action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final ViewState invoke(ViewState state) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                ViewState viewState = state;
                String coinName = ((UiAction.ChangeCoinName) action).getCoinName();
                // The coin name is replaced and the amount reset to "", so switching coin clears
                // the entered amount.
                return viewState.copy(viewState.getTransferType(), coinName, "", viewState.getRotationAngle(), viewState.isLoading());
            default:
                ViewState viewState2 = state;
                // Everything but the amount is kept.
                return viewState2.copy(viewState2.getTransferType(), viewState2.getCoinName(), ((UiAction.ChangeAmount) action).getValue(), viewState2.getRotationAngle(), viewState2.isLoading());
        }
    }
}
