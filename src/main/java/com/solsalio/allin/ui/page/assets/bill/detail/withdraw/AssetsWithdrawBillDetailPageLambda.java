/*
 * Re-enters the withdrawal bill detail page when Compose restarts its scope. It replays the id,
 * boolean flag, navigation controller and view model fixed at construction, together with the
 * Composer supplied to invoke.
 */
package com.solsalio.allin.ui.page.assets.bill.detail.withdraw;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AssetsWithdrawBillDetailPageLambda implements Function2 {
    public final long id;
    public final boolean flag;
    public final NavHostController navController;
    public final AssetsWithdrawBillDetailViewModel viewModel;

    /**
     * Only the first four arguments are kept; changed is not stored.
     */
    public AssetsWithdrawBillDetailPageLambda(long id, boolean flag, NavHostController navHostController, AssetsWithdrawBillDetailViewModel assetsWithdrawBillDetailViewModel, int changed) {
        this.id = id;
        this.flag = flag;
        this.navController = navHostController;
        this.viewModel = assetsWithdrawBillDetailViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Computed from the constant 1, so the page gets the same flags on every restart whatever
        // changedArg holds.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        long id = this.id;
        boolean flag = this.flag;
        NavHostController navController = this.navController;
        AssetsWithdrawBillDetailPageKt.AssetsWithdrawBillDetailPage(id, flag, navController, this.viewModel, composer, changed);
        return Unit.INSTANCE;
    }
}
