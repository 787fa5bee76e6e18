package com.solsalio.allin.ui.page.assets.withdraw.detail;

import kotlin.jvm.functions.Function1;

/**
 * kind selects which UiAction subtype action is cast to: 0 is ChangeNetworkIndex, 1 is
 * AddressChanged, anything else is AmountChanged.
 */
public final class WithdrawDetailStateReducer implements Function1<AssetsWithdrawDetailViewModel.ViewState, AssetsWithdrawDetailViewModel.ViewState> {

    public final int kind;

    public final AssetsWithdrawDetailViewModel.UiAction action;

    public WithdrawDetailStateReducer(AssetsWithdrawDetailViewModel.UiAction action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final AssetsWithdrawDetailViewModel.ViewState invoke(AssetsWithdrawDetailViewModel.ViewState p0) {
        switch (this.kind) {
            case 0:
                {
                    AssetsWithdrawDetailViewModel.ViewState it = p0;
                    // A new network index keeps the token and the address book, and clears the
                    // address, the amount and the error, which belong to the old network.
                    AssetsWithdrawDetailViewModel.ViewState copy$default = it.copy(it.getToken(),
                            ((AssetsWithdrawDetailViewModel.UiAction.ChangeNetworkIndex) this.action).getIndex(),
                            it.getAddressList(), "", "", ""
                    );
                    return copy$default;
                }
            case 1:
                {
                    AssetsWithdrawDetailViewModel.ViewState it2 = p0;
                    // Replaces only the address, and clears the error.
                    AssetsWithdrawDetailViewModel.ViewState copy$default2 = it2.copy(it2.getToken(), it2.getChainIndex(),
                            it2.getAddressList(),
                            ((AssetsWithdrawDetailViewModel.UiAction.AddressChanged) this.action).getAddress(), it2.getAmount(),
                            ""
                    );
                    return copy$default2;
                }
            default:
                {
                    AssetsWithdrawDetailViewModel.ViewState it3 = p0;
                    // Replaces only the amount.
                    AssetsWithdrawDetailViewModel.ViewState copy$default3 = it3.copy(it3.getToken(), it3.getChainIndex(),
                            it3.getAddressList(), it3.getAddress(),
                            ((AssetsWithdrawDetailViewModel.UiAction.AmountChanged) this.action).getAmount(), it3.getErrorMessage()
                    );
                    return copy$default3;
                }
        }
    }
}
