/*
 * Restarts the guess detail content. When invoked with a Composer, it calls
 * GuessDetailPageKt.GuessDetailContent again with the modifier, context, navigation controller and
 * view model captured at construction.
 */
package com.solsalio.allin.ui.page.guess.detail;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Restart lambda that re-invokes the guess detail content composable. */
public final class GuessDetailPageContent implements Function2 {
    public final Modifier modifier;
    public final Context context;
    public final NavHostController navController;
    public final GuessDetailViewModel viewModel;

    public GuessDetailPageContent(Modifier modifier, Context context, NavHostController navController, GuessDetailViewModel viewModel, int i) {
        this.modifier = modifier;
        this.context = context;
        this.navController = navController;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Compose passes the Composer as p1 and an int as p2; anything else fails at these casts.
        Composer composer = (Composer) p1;
        ((Number) p2).intValue();
        // The changed mask comes from updateChangedFlags(1), a fixed input, not from the int in
        // p2.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        GuessDetailPageKt.GuessDetailContent(this.modifier, this.context, this.navController, this.viewModel, composer, changed);
        return Unit.INSTANCE;
    }
}
