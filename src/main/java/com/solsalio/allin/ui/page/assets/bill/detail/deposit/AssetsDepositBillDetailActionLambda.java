/*
 * Wraps a deferred call as a Kotlin Function0 whose branch, receiver and long are fixed at
 * construction. Branches 0 and 1 send a LoadData request for a bill record to the deposit or
 * withdrawal detail view model. Any other branch passes a window and the long to TopActionBarKt.g.
 */
package com.solsalio.allin.ui.page.assets.bill.detail.deposit;

import android.view.Window;

import com.solsalio.allin.ui.page.assets.bill.detail.withdraw.AssetsWithdrawBillDetailViewModel;

import io.intercom.android.sdk.m5.components.TopActionBarKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AssetsDepositBillDetailActionLambda implements Function0 {
    /**
     * Branch selector: 0 for the deposit view model, 1 for the withdrawal view model, any other
     * value for the window call. target must have the matching type, or the cast in invoke throws
     * ClassCastException.
     */
    public final int variant;
    public final Object target;
    /**
     * Used as the record key for LoadData in branches 0 and 1, and as the second argument in the
     * window branch.
     */
    public final long value;

    public AssetsDepositBillDetailActionLambda(Object target, int variant, long value) {
        this.variant = variant;
        this.target = target;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                AssetsDepositBillDetailViewModel.UiAction.LoadData uiAction = new AssetsDepositBillDetailViewModel.UiAction.LoadData(this.value);
                ((AssetsDepositBillDetailViewModel) this.target).onAction(uiAction);
                return unit;
            case 1:
                AssetsWithdrawBillDetailViewModel.UiAction.LoadData withdrawUiAction = new AssetsWithdrawBillDetailViewModel.UiAction.LoadData(this.value);
                ((AssetsWithdrawBillDetailViewModel) this.target).onAction(withdrawUiAction);
                return unit;
            default:
                return TopActionBarKt.g((Window) this.target, this.value);
        }
    }
}
