/*
 * Holds every argument of one WebPage call so the composable can be run again by invoking this
 * object with a Composer. The url, both flags, the activity, the context and the navigation
 * controller are forwarded unchanged; only the changed flags are recomputed.
 */
package com.solsalio.allin.ui.page.account.web;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class WebPageContent implements Function2 {
    public final String url;
    public final boolean primaryFlag;
    public final boolean secondaryFlag;
    public final FragmentActivity activity;
    public final Context context;
    public final NavHostController navController;
    public final int changed;

    public WebPageContent(String str, boolean z, boolean z2, FragmentActivity fragmentActivity, Context context, NavHostController navHostController, int i) {
        this.url = str;
        this.primaryFlag = z;
        this.secondaryFlag = z2;
        this.activity = fragmentActivity;
        this.context = context;
        this.navController = navHostController;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Composer and the second a non-null Integer, which is
        // unboxed but otherwise ignored.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // ORs 1 into the captured changed value before passing it through updateChangedFlags, so
        // the repeated call always carries that low bit whatever value was captured.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        String str = this.url;
        NavHostController navHostController = this.navController;
        Context context = this.context;
        WebPageKt.WebPage(str, this.primaryFlag, this.secondaryFlag, this.activity, context, navHostController, composer, flags);
        return Unit.INSTANCE;
    }
}
