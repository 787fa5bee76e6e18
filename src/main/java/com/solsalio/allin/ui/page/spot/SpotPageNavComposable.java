/*
 * Recomposes the spot trade form from a modifier, a navigation controller, a Context and a view
 * model captured at construction, when Compose calls invoke with a Composer and an Int. The Int is
 * only cast, and the result is always Unit.
 */
package com.solsalio.allin.ui.page.spot;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SpotPageNavComposable implements Function2 {
    public final Context context;
    public final Modifier modifier;
    public final NavHostController navController;
    public final SpotViewModel viewModel;

    public SpotPageNavComposable(Modifier modifier, NavHostController navHostController, Context context, SpotViewModel spotViewModel, int i) {
        this.modifier = modifier;
        this.navController = navHostController;
        this.context = context;
        this.viewModel = spotViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // Changed flags are fixed at 1, the force bit, so the form recomposes rather than
        // skipping.
        SpotPageKt.tradeForm(this.modifier, this.navController, this.context, this.viewModel, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
