/*
 * Restarts the guess list page. invoke casts p1 to the Composer and calls
 * GuessListPageKt.GuessListPage with the stored view model and a changed mask from
 * updateChangedFlags(1).
 */
package com.solsalio.allin.ui.page.guess.list;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Restart lambda that re-invokes the guess list page composable. */
public final class GuessListPageContent implements Function2 {
    public final GuessListViewModel viewModel;

    /**
     * The int argument is accepted, but only the view model is kept.
     */
    public GuessListPageContent(GuessListViewModel viewModel, int i) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Number) p2).intValue();
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        GuessListPageKt.GuessListPage(viewModel, composer, changed);
        return Unit.INSTANCE;
    }
}
