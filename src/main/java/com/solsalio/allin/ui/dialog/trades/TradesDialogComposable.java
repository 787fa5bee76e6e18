/*
 * Wraps TradesDialogKt.TradesDialog as a Kotlin two-argument function: invoke casts its first
 * argument to Composer and calls TradesDialog with the three values captured in the constructor.
 */
package com.solsalio.allin.ui.dialog.trades;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.solsalio.allin.ui.common.BottomNavRoute;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TradesDialogComposable implements Function2 {
    public final boolean showDialog;
    public final BottomNavRoute route;
    public final Function1 onRouteSelected;

    public TradesDialogComposable(boolean showDialog, BottomNavRoute route, Function1 onRouteSelected, int flags) {
        this.showDialog = showDialog;
        this.route = route;
        this.onRouteSelected = onRouteSelected;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The changed flags always come from updateChangedFlags(1) rather than from invoke's
        // second argument, so every call passes TradesDialog the same value.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        TradesDialogKt.TradesDialog(this.showDialog, this.route, this.onRouteSelected, composer, changed);
        return Unit.INSTANCE;
    }
}
