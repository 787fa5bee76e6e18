/*
 * Acts as a Compose restart callback. When invoked with a Composer and a changed-flags Integer, it
 * calls AssetsDepositBillDetailPage again with the id, navigation controller and view model
 * captured at construction.
 */
package com.solsalio.allin.ui.page.assets.bill.detail.deposit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AssetsDepositBillDetailLambda implements Function2 {
    public final long id;
    public final NavHostController navController;
    public final AssetsDepositBillDetailViewModel viewModel;

    /**
     * The changed argument is not stored, so the flags passed on each call come from the constant
     * 1 alone.
     */
    public AssetsDepositBillDetailLambda(long id, NavHostController navHostController, AssetsDepositBillDetailViewModel assetsDepositBillDetailViewModel, int changed) {
        this.id = id;
        this.navController = navHostController;
        this.viewModel = assetsDepositBillDetailViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        long id = this.id;
        NavHostController navController = this.navController;
        AssetsDepositBillDetailPageKt.AssetsDepositBillDetailPage(id, navController, this.viewModel, composer, changed);
        return Unit.INSTANCE;
    }
}
