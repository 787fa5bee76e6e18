/*
 * Recomposes one pledge history item row from a pair, two flags and a status stored at
 * construction, when Compose calls invoke with a Composer and an Int.
 */
package com.solsalio.allin.ui.page.pledge.history;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PledgeHistoryStateComposable implements Function2 {
    public final int changed;
    public final int status;
    public final boolean isExpanded;
    public final boolean isSelected;
    public final Pair pair;

    public PledgeHistoryStateComposable(Pair pair, boolean z, boolean z2, int i, int i2) {
        this.pair = pair;
        this.isSelected = z;
        this.isExpanded = z2;
        this.changed = i;
        this.status = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // ORs 1 into the stored changed flags so the restarted row is forced to recompose; the
        // flags are passed before status, in the order the row expects.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int i = this.status;
        boolean z = this.isExpanded;
        PledgeHistoryPageKt.PledgeHistoryItemRow(this.pair, this.isSelected, z, (Composer) obj, flags, i);
        return Unit.INSTANCE;
    }
}
