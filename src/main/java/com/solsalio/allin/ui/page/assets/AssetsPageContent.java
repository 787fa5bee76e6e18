/*
 * Renders one of two composables from a stored target and navigation controller when invoked with
 * a Composer. Id 0 draws AccountAssetItem for an AccountAsset target, and any other id draws
 * AssetsTopBar with a Context target.
 */
package com.solsalio.allin.ui.page.assets;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AssetsPageContent implements Function2 {
    public final int id;
    public final Object target;
    public final NavHostController navController;

    /**
     * The third int is not stored; only the fourth becomes the id.
     */
    public AssetsPageContent(Object obj, NavHostController navHostController, int i, int i2) {
        this.id = i2;
        this.target = obj;
        this.navController = navHostController;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int id = this.id;
        Object obj3 = this.target;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (id) {
            case 0:
                NavHostController navHostController = this.navController;
                // Both branches pass updateChangedFlags(1) instead of a captured value, because no
                // changed flags are kept in this object.
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                AssetsPageKt.AccountAssetItem((AccountAsset) obj3, navHostController, composer, changed);
                return Unit.INSTANCE;
            default:
                AssetsPageKt.AssetsTopBar(RecomposeScopeImplKt.updateChangedFlags(1), (Context) obj3, composer, this.navController);
                return Unit.INSTANCE;
        }
    }
}
