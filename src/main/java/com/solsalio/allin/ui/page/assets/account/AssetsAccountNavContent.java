/*
 * Builds the Compose recomposition callback for three asset pages that share one route, Context
 * and NavHostController. Kind 0 redraws the account page, kind 1 the deposit page and any other
 * kind the withdraw page. The composer arrives as the first argument and a changed-flag Integer as
 * the second. Each page is called with RecomposeScopeImplKt.updateChangedFlags(1) rather than the
 * incoming value.
 */
package com.solsalio.allin.ui.page.assets.account;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.solsalio.allin.ui.page.assets.deposit.AssetsDepositPageKt;
import com.solsalio.allin.ui.page.assets.withdraw.AssetsWithdrawPageKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AssetsAccountNavContent implements Function2 {
    public final String route;
    public final Context context;
    public final NavHostController navController;
    public final int kind;

    /**
     * Always yields kind 0, the account page; flags is not stored.
     */
    public AssetsAccountNavContent(String route, Context context, NavHostController navController, int flags) {
        this.kind = 0;
        this.route = route;
        this.context = context;
        this.navController = navController;
    }

    /**
     * flags is ignored; kind picks the page, and any value other than 0 or 1 lands on the withdraw
     * page.
     */
    public AssetsAccountNavContent(String route, NavHostController navController, Context context, int flags, int kind) {
        this.kind = kind;
        this.route = route;
        this.navController = navController;
        this.context = context;
    }

    // Re-invokes the page composable when its scope is recomposed
    @Override
    public final Object invoke(Object param1, Object param2) {
        Composer composer = (Composer) param1;
        ((Integer) param2).getClass();
        switch (kind) {
            case 0:
                AssetsAccountPageKt.AssetsAccountPage(RecomposeScopeImplKt.updateChangedFlags(1), context, composer, navController, route);
                return Unit.INSTANCE;
            case 1:
                AssetsDepositPageKt.AssetsDepositPage(RecomposeScopeImplKt.updateChangedFlags(1), context, composer, navController, route);
                return Unit.INSTANCE;
            default:
                AssetsWithdrawPageKt.AssetsWithdrawPage(RecomposeScopeImplKt.updateChangedFlags(1), context, composer, navController, route);
                return Unit.INSTANCE;
        }
    }
}
