/*
 * Recomposes either the spot page layout content or the whole spot page, both driven by one view
 * model. Variant, set at construction, decides the composable and whether owner is cast to Context
 * or LifecycleOwner, so a mismatched owner throws ClassCastException. Compose calls invoke with a
 * Composer and an Int, and the Int is only cast.
 */
package com.solsalio.allin.ui.page.spot;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SpotPageComposable implements Function2 {
    // 0 takes a Context as owner, any other value a LifecycleOwner
    public final int variant;
    public final Object owner;
    public final SpotViewModel viewModel;

    public SpotPageComposable(Object obj, SpotViewModel spotViewModel, int i, int i2) {
        this.variant = i2;
        this.owner = obj;
        this.viewModel = spotViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        int i = this.variant;
        SpotViewModel spotViewModel = this.viewModel;
        switch (i) {
            case 0:
                ((Integer) obj2).getClass();
                // Changed flags of 1 set only the force bit, so the callee recomposes instead of
                // skipping.
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                SpotPageKt.layoutContent((Context) this.owner, spotViewModel, (Composer) obj, flags);
                return unit;
            default:
                ((Integer) obj2).getClass();
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(1);
                SpotPageKt.spotPage((LifecycleOwner) this.owner, spotViewModel, (Composer) obj, flags2);
                return unit;
        }
    }
}
