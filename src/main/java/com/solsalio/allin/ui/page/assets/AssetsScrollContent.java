/*
 * Renders AssetsScrollBody again whenever invoked with a Composer, using the scroll state,
 * navigation controller and context captured at construction.
 */
package com.solsalio.allin.ui.page.assets;

import android.content.Context;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AssetsScrollContent implements Function2 {
    public final ScrollState scrollState;
    public final NavHostController navController;
    public final Context context;

    /**
     * The trailing int is accepted but not stored, so it has no effect on invoke.
     */
    public AssetsScrollContent(ScrollState scrollState, NavHostController navHostController, Context context, int i) {
        this.scrollState = scrollState;
        this.navController = navHostController;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The changed flags are always recomputed from 1, not from any value kept in the object.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        NavHostController navHostController = this.navController;
        Context context = this.context;
        AssetsPageKt.AssetsScrollBody(this.scrollState, navHostController, context, composer, changed);
        return Unit.INSTANCE;
    }
}
