/*
 * Restart lambda for three market pages. invoke reads the Composer from p1 and, by variant, calls
 * MarketPrimaryPage, MarketSecondaryPage or MarketTertiaryPage with the stored controller, the
 * view model and a changed mask from updateChangedFlags(1).
 */
package com.solsalio.allin.ui.page.market;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Restart lambda that re-invokes one of three market page composables, chosen by variant. */
public final class MarketPageSwitchContent implements Function2 {
    public final int variant;
    public final NavHostController navController;
    public final MarketViewModel viewModel;

    /**
     * The fourth argument, i1, becomes the variant; the third, i, is not stored.
     */
    public MarketPageSwitchContent(NavHostController controller, MarketViewModel model, int i, int i1) {
        this.variant = i1;
        this.navController = controller;
        this.viewModel = model;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int variant = this.variant;
        Composer composer = (Composer) p1;
        ((Number) p2).intValue();
        // 0 picks the primary page and 1 the secondary page; every other value, including
        // negatives, falls through to the tertiary page.
        switch (variant) {
            case 0: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                MarketPageKt.MarketPrimaryPage(this.navController, this.viewModel, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                MarketPageKt.MarketSecondaryPage(this.navController, this.viewModel, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                MarketPageKt.MarketTertiaryPage(this.navController, this.viewModel, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
