/*
 * Draws one SpotPreferenceRow for the captured pair and change callback, using the composer passed
 * in and flags from updateChangedFlags(1).
 */
package com.solsalio.allin.ui.page.spot.preference;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SpotPreferenceContent implements Function2 {
    public final Pair pair;
    public final Function1 onCheckedChange;

    public SpotPreferenceContent(Pair pair, Function1 function1, int i) {
        this.pair = pair;
        this.onCheckedChange = function1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        SpotPreferencePageKt.SpotPreferenceRow(this.pair, this.onCheckedChange, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
