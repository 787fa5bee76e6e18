package com.solsalio.allin.ui.page.assets.withdraw.detail;

import kotlin.jvm.functions.Function1;

/**
 * kind selects which UiAction subtype action is cast to: 0 is ChangeNetworkIndex, 1 is
 * ChangeAddress, anything else is ChangeAmount.
 */
public final class WithdrawDetailStateReducer implements Function1 {

    public final int kind;

    public final AssetsWithdrawDetailViewModel.UiAction action;

    public WithdrawDetailStateReducer(AssetsWithdrawDetailViewModel.UiAction action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                {
                    AssetsWithdrawDetailViewModel.ViewState it = (AssetsWithdrawDetailViewModel.ViewState) p0;
                    // In copy$default a set mask bit keeps the current field. Mask 5 (101) keeps
                    // fields 0 and 2, so a new network index also clears the address, the amount
                    // and field 5 to "".
                    AssetsWithdrawDetailViewModel.ViewState copy$default = AssetsWithdrawDetailViewModel.ViewState.copy$default(it,
                            null,
                            ((AssetsWithdrawDetailViewModel.UiAction.ChangeNetworkIndex) this.action).index,
                            null, "", "", "", 5
                    );
                    return copy$default;
                }
            case 1:
                {
                    AssetsWithdrawDetailViewModel.ViewState it2 = (AssetsWithdrawDetailViewModel.ViewState) p0;
                    // Mask 23 (10111) replaces only field 3, the address, and field 5, which is
                    // cleared.
                    AssetsWithdrawDetailViewModel.ViewState copy$default2 = AssetsWithdrawDetailViewModel.ViewState.copy$default(it2,
                            null, 0,
                            null,
                            ((AssetsWithdrawDetailViewModel.UiAction.ChangeAddress) this.action).address, null,
                            "", 23
                    );
                    return copy$default2;
                }
            default:
                {
                    AssetsWithdrawDetailViewModel.ViewState it3 = (AssetsWithdrawDetailViewModel.ViewState) p0;
                    // Mask 47 (101111) replaces only field 4, the amount.
                    AssetsWithdrawDetailViewModel.ViewState copy$default3 = AssetsWithdrawDetailViewModel.ViewState.copy$default(it3,
                            null, 0,
                            null, null,
                            ((AssetsWithdrawDetailViewModel.UiAction.ChangeAmount) this.action).amount, null, 47
                    );
                    return copy$default3;
                }
        }
    }
}
