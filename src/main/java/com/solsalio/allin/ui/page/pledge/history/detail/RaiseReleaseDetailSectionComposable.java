/*
 * Recomposes one detail row of the raise release detail page from a stored pair when Compose calls
 * invoke with a Composer and an Int; changed flags of 1 force the row to recompose rather than
 * skip.
 */
package com.solsalio.allin.ui.page.pledge.history.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RaiseReleaseDetailSectionComposable implements Function2 {
    public final Pair pair;

    public RaiseReleaseDetailSectionComposable(int i, Pair pair) {
        this.pair = pair;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        RaiseReleaseDetailPageKt.showDetailRow(this.pair, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
