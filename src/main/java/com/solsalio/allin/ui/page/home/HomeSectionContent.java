/*
 * Restarts the home list section. invoke calls HomePageKt.HomeListSection with the stored items,
 * modifier, amount and navigation controller, plus the Composer from p1 and a changed mask from
 * updateChangedFlags(1).
 */
package com.solsalio.allin.ui.page.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavHostController;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Restart lambda that re-invokes the home list section composable. */
public final class HomeSectionContent implements Function2 {
    public final List items;
    public final Modifier modifier;
    public final long amount;
    public final NavHostController navController;

    /**
     * The trailing int is not kept, and the list reference is stored as passed in.
     */
    public HomeSectionContent(List items, Modifier modifier, long amount, NavHostController navController, int i) {
        this.items = items;
        this.modifier = modifier;
        this.amount = amount;
        this.navController = navController;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Number) p2).intValue();
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        List items = this.items;
        long amount = this.amount;
        NavHostController navController = this.navController;
        // modifier is read straight from the field, while the other arguments come from the locals
        // above; both hold the same values.
        HomePageKt.HomeListSection(items, modifier, amount, navController, composer, changed);
        return Unit.INSTANCE;
    }
}
