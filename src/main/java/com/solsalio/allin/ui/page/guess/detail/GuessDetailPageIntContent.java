/*
 * Restarts the guess detail counts composable. invoke passes the two stored ints, a changed mask
 * from updateChangedFlags(1) and the Composer to GuessDetailPageKt.GuessDetailCounts.
 */
package com.solsalio.allin.ui.page.guess.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Restart lambda that re-invokes the guess detail counts composable. */
public final class GuessDetailPageIntContent implements Function2 {
    public final int primaryInt;
    public final int secondaryInt;

    public GuessDetailPageIntContent(int primaryInt, int secondaryInt, int i) {
        this.primaryInt = primaryInt;
        this.secondaryInt = secondaryInt;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Number) p2).intValue();
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        // Unlike the other restart lambdas here, this call takes the changed mask before the
        // Composer.
        GuessDetailPageKt.GuessDetailCounts(this.primaryInt, this.secondaryInt, changed, composer);
        return Unit.INSTANCE;
    }
}
