/*
 * Reducers for the internal withdraw screen. Each instance holds one UiAction and, given the
 * current ViewState, returns a copy in which only the fields that action affects are changed. kind
 * decides which action subtype action is cast to: 0 for ChangeAccountType, 1 for ChangeAccount, 2
 * for ChangeAmount, and any other value for ChangeCountry. Every branch carries countryList over
 * as it is.
 */
package com.solsalio.allin.ui.page.assets.internal;

import com.solsalio.allin.ui.page.assets.internal.AssetsInternalWithdrawViewModel.UiAction;
import com.solsalio.allin.ui.page.assets.internal.AssetsInternalWithdrawViewModel.ViewState;

import kotlin.jvm.functions.Function1;

public final class InternalWithdrawStateReducer implements Function1<ViewState, ViewState> {
    /**
     * Must match the runtime type of action, or the cast in invoke throws a ClassCastException.
     */
    public final int kind;
    public final UiAction action;

    public InternalWithdrawStateReducer(UiAction action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final ViewState invoke(ViewState state) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                ViewState viewState = state;
                // Account type is replaced and the account is
                // cleared to "", so a new type starts with no account.
                return viewState.copy(((UiAction.ChangeAccountType) action).getAccountType(), viewState.getCountryList(), viewState.getCountry(), "", viewState.getAmount());
            case 1:
                ViewState viewState2 = state;
                // Only the account is replaced.
                return viewState2.copy(viewState2.getAccountType(), viewState2.getCountryList(), viewState2.getCountry(), ((UiAction.ChangeAccount) action).getAccount(), viewState2.getAmount());
            case 2:
                ViewState viewState3 = state;
                // Only the amount is replaced.
                return viewState3.copy(viewState3.getAccountType(), viewState3.getCountryList(), viewState3.getCountry(), viewState3.getAccount(), ((UiAction.ChangeAmount) action).getAmount());
            default:
                ViewState viewState4 = state;
                // Only the country is replaced.
                return viewState4.copy(viewState4.getAccountType(), viewState4.getCountryList(), ((UiAction.ChangeCountry) action).getCountry(), viewState4.getAccount(), viewState4.getAmount());
        }
    }
}
