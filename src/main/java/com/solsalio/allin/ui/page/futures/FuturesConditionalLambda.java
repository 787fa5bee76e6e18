/*
 * Stores the arguments of ItemConditionalOrder so the composable can be called again as a
 * two-argument callback. It forwards the first argument as the Composer along with a fixed
 * changed-flags value.
 */
package com.solsalio.allin.ui.page.futures;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.solsalio.allin.data.FuturesConditional;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FuturesConditionalLambda implements Function2 {
    public final FuturesConditional conditional;
    public final double markPrice;
    public final double lastPrice;
    public final Function0 onClick;

    /**
     * The trailing int is not stored; only the conditional order, the two prices and the click
     * callback are kept.
     */
    public FuturesConditionalLambda(FuturesConditional futuresConditional, double d, double d2, Function0 function0, int i) {
        this.conditional = futuresConditional;
        this.markPrice = d;
        this.lastPrice = d2;
        this.onClick = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is ignored.
        Composer composer = (Composer) obj;
        FuturesPageKt.ItemConditionalOrder(this.conditional, this.markPrice, this.lastPrice, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
