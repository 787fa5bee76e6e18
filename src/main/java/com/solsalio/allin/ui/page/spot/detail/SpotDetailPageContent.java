/*
 * Calls SpotDetailStatItem with the pair, enabled flag, value, index and count captured at
 * construction, plus the composer passed in on each call.
 */
package com.solsalio.allin.ui.page.spot.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SpotDetailPageContent implements Function2 {
    public final Pair pair;
    public final boolean enabled;
    public final double value;
    public final int index;
    public final int count;
    public final int changed;

    public SpotDetailPageContent(Pair pair, boolean enabled, double value, int index, int count, int changed) {
        this.pair = pair;
        this.enabled = enabled;
        this.value = value;
        this.index = index;
        this.count = count;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // Sets the lowest bit of the captured flags before updateChangedFlags adjusts them, so a
        // changed of 0 enters as 1 and a changed of 6 enters as 7.
        int a = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        SpotDetailPageKt.SpotDetailStatItem(this.pair, this.enabled, this.value, this.index, this.count, (Composer) obj, a);
        return Unit.INSTANCE;
    }
}
