/*
 * Redraws one of two FuturesPage composables for a given Context and FuturesViewModel. Type 0
 * calls layoutContent and any other type calls priceHeader, with the first argument used as the
 * Composer.
 */
package com.solsalio.allin.ui.page.futures;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FuturesPageLambda implements Function2 {
    public final int type;
    public final Context context;
    public final FuturesViewModel viewModel;

    /**
     * The third constructor argument is not stored; only the last int selects the branch.
     */
    public FuturesPageLambda(Context context, FuturesViewModel futuresViewModel, int i, int i2) {
        this.type = i2;
        this.context = context;
        this.viewModel = futuresViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (this.type) {
            case 0:
                FuturesPageKt.layoutContent(this.context, this.viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                FuturesPageKt.priceHeader(this.context, this.viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
