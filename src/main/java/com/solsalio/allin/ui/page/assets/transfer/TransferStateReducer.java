package com.solsalio.allin.ui.page.assets.transfer;

import com.solsalio.allin.ui.page.assets.transfer.AssetsTransferViewModel.UiAction;
import com.solsalio.allin.ui.page.assets.transfer.AssetsTransferViewModel.ViewState;

import kotlin.jvm.functions.Function1;

/**
 * Builds the next transfer ViewState for ChangeCoinName (kind 0) or, for any other kind,
 * ChangeAmount.
 */
public final class TransferStateReducer implements Function1 {
    public final int kind;
    public final UiAction action;

    public TransferStateReducer(UiAction action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke(Object state) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                ViewState viewState = (ViewState) state;
                String coinName = ((UiAction.ChangeCoinName) action).coinName;
                // Mask 25 keeps arguments 0, 3 and 4. The coin name is replaced and argument 2 is
                // reset to "", so switching coin clears the entered amount.
                return ViewState.copy$default(viewState, null, coinName, "", 0.0f, false, 25);
            default:
                ViewState viewState2 = (ViewState) state;
                // Mask 27 keeps everything except argument 2, which takes the new amount.
                return ViewState.copy$default(viewState2, null, null, ((UiAction.ChangeAmount) action).value, 0.0f, false, 27);
        }
    }
}
