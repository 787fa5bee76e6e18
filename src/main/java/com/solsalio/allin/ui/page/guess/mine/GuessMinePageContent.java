/*
 * Restarts the guess mine page. invoke casts p1 to the Composer and calls
 * GuessMinePageKt.GuessMinePage with the stored view model and a changed mask from
 * updateChangedFlags(1).
 */
package com.solsalio.allin.ui.page.guess.mine;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Restart lambda that re-invokes the guess mine page composable. */
public final class GuessMinePageContent implements Function2 {
    public final GuessMineViewModel viewModel;

    /**
     * The int argument is accepted, but only the view model is kept.
     */
    public GuessMinePageContent(GuessMineViewModel viewModel, int i) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Number) p2).intValue();
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        GuessMinePageKt.GuessMinePage(viewModel, composer, changed);
        return Unit.INSTANCE;
    }
}
