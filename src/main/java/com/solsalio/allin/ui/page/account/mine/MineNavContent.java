/*
 * Compose content lambda that renders one of six account-related pages from a stored Context and
 * NavHostController, chosen by kind. Every branch calls its page with the changed mask first, then
 * the context, the composer and the navigator, so all six page functions share that argument
 * order. Instances hold no mutable state and can be invoked repeatedly.
 */
package com.solsalio.allin.ui.page.account.mine;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.solsalio.allin.ui.page.account.mine.info.UserInfoPageKt;
import com.solsalio.allin.ui.page.account.mine.setting.SettingPageKt;
import com.solsalio.allin.ui.page.common.ScanPageKt;
import com.solsalio.allin.ui.page.home.HomePageKt;
import com.solsalio.allin.ui.page.nexus.NexusPageKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MineNavContent implements Function2 {
    public final int kind;
    public final Context context;
    public final NavHostController navController;

    /**
     * Always builds kind 0, MinePage; its parameter order, navigator before context, is the
     * reverse of the other constructor's.
     */
    public MineNavContent(NavHostController navHostController, Context context, int i) {
        this.kind = 0;
        this.navController = navHostController;
        this.context = context;
    }

    /**
     * Kind is the last parameter and picks the page: 1 user info, 2 settings, 3 scan, 4 the home
     * toolbar and anything else the Nexus page; passing 0 also gives MinePage.
     */
    public MineNavContent(Context context, NavHostController navHostController, int i, int kind) {
        this.kind = kind;
        this.context = context;
        this.navController = navHostController;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int i2 = this.kind;
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // p2 must be a non-null Integer, as checked by the cast and getClass above; each branch
        // builds its own mask with updateChangedFlags(1) instead of using it.
        switch (i2) {
            case 0: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                NavHostController navHostController = this.navController;
                MinePageKt.MinePage(changed, this.context, composer, navHostController);
                return Unit.INSTANCE;
            }
            case 1:
                UserInfoPageKt.UserInfoPage(RecomposeScopeImplKt.updateChangedFlags(1), this.context, composer, this.navController);
                return Unit.INSTANCE;
            case 2:
                SettingPageKt.SettingPage(RecomposeScopeImplKt.updateChangedFlags(1), this.context, composer, this.navController);
                return Unit.INSTANCE;
            case 3:
                ScanPageKt.ScanPage(RecomposeScopeImplKt.updateChangedFlags(1), this.context, composer, this.navController);
                return Unit.INSTANCE;
            case 4:
                HomePageKt.LayoutToolbar(RecomposeScopeImplKt.updateChangedFlags(1), this.context, composer, this.navController);
                return Unit.INSTANCE;
            default:
                // Catches kind 5 and every unmatched value, negative ones included, so a wrong
                // kind shows the Nexus page rather than failing.
                NexusPageKt.NexusPage(RecomposeScopeImplKt.updateChangedFlags(1), this.context, composer, this.navController);
                return Unit.INSTANCE;
        }
    }
}
