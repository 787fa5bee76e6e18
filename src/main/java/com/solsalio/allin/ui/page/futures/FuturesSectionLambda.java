/*
 * Redraws the ask or bid depth rows of the futures page for a stored row count and
 * FuturesViewModel. Type 0 calls AsksDepthRows and any other type calls BidsDepthRows, each with
 * the first argument as the Composer.
 */
package com.solsalio.allin.ui.page.futures;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FuturesSectionLambda implements Function2 {
    public final int type;
    public final int rowCount;
    public final FuturesViewModel viewModel;

    /**
     * The third argument is not kept; the last int picks which side is drawn.
     */
    public FuturesSectionLambda(int i, FuturesViewModel futuresViewModel, int i2, int i3) {
        this.type = i3;
        this.rowCount = i;
        this.viewModel = futuresViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (this.type) {
            case 0:
                FuturesPageKt.AsksDepthRows(this.rowCount, this.viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(7));
                return Unit.INSTANCE;
            default:
                FuturesPageKt.BidsDepthRows(this.rowCount, this.viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(7));
                return Unit.INSTANCE;
        }
    }
}
