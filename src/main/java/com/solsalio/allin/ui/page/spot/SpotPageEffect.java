/*
 * Serves the spot page as one Function2 with two roles: given a Composer and an Int it recomposes
 * the latest trade price, and given a Boolean it wraps that value in a MultiViewStateReducer and
 * sends it to onAction. A caller whose second argument does not match the variant fails with
 * ClassCastException.
 */
package com.solsalio.allin.ui.page.spot;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.solsalio.allin.ui.page.futures.detail.MultiViewStateReducer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SpotPageEffect implements Function2 {
    // 0 recomposes the latest trade price, 1 and 2 reduce the view state
    public final int variant;
    public final SpotViewModel viewModel;

    /**
     * The two-argument constructor always gives variant 0; only the three-argument form reaches
     * the reducer cases.
     */
    public SpotPageEffect(SpotViewModel spotViewModel, int i) {
        this.variant = 0;
        this.viewModel = spotViewModel;
    }

    public SpotPageEffect(SpotViewModel spotViewModel, int i, byte b) {
        this.variant = i;
        this.viewModel = spotViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                ((Integer) obj2).getClass();
                SpotPageKt.latestTradePrice(this.viewModel, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            case 1:
                final boolean booleanValue = ((Boolean) obj2).booleanValue();
                this.viewModel.onAction(new MultiViewStateReducer(booleanValue, 9));
                return unit;
            default:
                final boolean booleanValue2 = ((Boolean) obj2).booleanValue();
                this.viewModel.onAction(new MultiViewStateReducer(booleanValue2, 10));
                return unit;
        }
    }
}
