package com.solsalio.allin.ui.page.assets.internal;

import com.solsalio.allin.ui.page.assets.internal.AssetsInternalWithdrawViewModel.UiAction;
import com.solsalio.allin.ui.page.assets.internal.AssetsInternalWithdrawViewModel.ViewState;

import kotlin.jvm.functions.Function1;

/**
 * Builds the next ViewState for one UiAction. The action must be the subtype its kind expects, or
 * the cast fails.
 */
public final class InternalWithdrawStateReducer implements Function1 {
    public final int kind;
    public final UiAction action;

    public InternalWithdrawStateReducer(UiAction action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke(Object state) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                ViewState viewState = (ViewState) state;
                // Mask 22 keeps arguments 1, 2 and 4. Account type is replaced and the account is
                // cleared to "", so a new type starts with no account.
                return ViewState.copy$default(viewState, ((UiAction.ChangeAccountType) action).accountType, null, null, "", null, 22);
            case 1:
                ViewState viewState2 = (ViewState) state;
                // Mask 23 keeps everything except argument 3, the account.
                return ViewState.copy$default(viewState2, 0, null, null, ((UiAction.ChangeAccount) action).account, null, 23);
            case 2:
                ViewState viewState3 = (ViewState) state;
                // Mask 15 keeps arguments 0 to 3 and replaces only the amount.
                return ViewState.copy$default(viewState3, 0, null, null, null, ((UiAction.ChangeAmount) action).amount, 15);
            default:
                ViewState viewState4 = (ViewState) state;
                // Mask 27 keeps everything except argument 2, the country.
                return ViewState.copy$default(viewState4, 0, null, ((UiAction.ChangeCountry) action).country, null, null, 27);
        }
    }
}
