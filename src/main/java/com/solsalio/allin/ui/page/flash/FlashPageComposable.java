/*
 * Replays one of three flash page composables on recomposition: kind 0 is the chart toolbar, 1 the
 * ticker header, and any other value the whole page, each called with the captured context and
 * view model and the composer it receives. For the page, context must be a LifecycleOwner rather
 * than a Context.
 */
package com.solsalio.allin.ui.page.flash;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FlashPageComposable implements Function2 {

    public final int kind;

    public final Object context;

    public final FlashViewModel viewModel;

    /**
     * Only the last int sets the kind; the other int is not stored.
     */
    public FlashPageComposable(Object obj, FlashViewModel flashViewModel, int i, int i2) {
        this.kind = i2;
        this.context = obj;
        this.viewModel = flashViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer p0 = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                FlashPageKt.ChartToolbar((Context) this.context, this.viewModel, p0, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 1:
                FlashPageKt.TickerHeader((Context) this.context, this.viewModel, p0, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            default:
                FlashPageKt.FlashPage((LifecycleOwner) this.context, this.viewModel, p0, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
        }
        return Unit.INSTANCE;
    }
}
