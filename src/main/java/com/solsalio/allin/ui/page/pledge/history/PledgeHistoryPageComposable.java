/*
 * Recomposes one raise record card from the record and navigation controller captured at
 * construction, when Compose calls invoke with a Composer and an Int.
 */
package com.solsalio.allin.ui.page.pledge.history;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.solsalio.allin.data.RaiseRecord;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PledgeHistoryPageComposable implements Function2 {
    /**
     * Holds the changed flags of the first call; invoke ORs in 1 so the restarted card is forced
     * to recompose, so 4 becomes 5.
     */
    public final int changed;
    public final NavHostController navController;
    public final RaiseRecord raiseRecord;

    public PledgeHistoryPageComposable(RaiseRecord raiseRecord, NavHostController navHostController, int i) {
        this.raiseRecord = raiseRecord;
        this.navController = navHostController;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        PledgeHistoryPageKt.RaiseRecordCard(this.raiseRecord, this.navController, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
