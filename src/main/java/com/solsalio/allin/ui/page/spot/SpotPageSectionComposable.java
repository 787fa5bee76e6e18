/*
 * Recomposes either the ask rows or the bid rows of the spot page for a stored index, picked by
 * variant; both use the same view model and the Composer that Compose passes to invoke, and the
 * Int argument is only cast.
 */
package com.solsalio.allin.ui.page.spot;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SpotPageSectionComposable implements Function2 {
    // Selects which composable of the page is recomposed
    public final int variant;
    public final int index;
    public final SpotViewModel viewModel;

    public SpotPageSectionComposable(int i, SpotViewModel spotViewModel, int i2, int i3) {
        this.variant = i3;
        this.index = i;
        this.viewModel = spotViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        int i = this.variant;
        int i2 = this.index;
        SpotViewModel spotViewModel = this.viewModel;
        switch (i) {
            case 0:
                ((Integer) obj2).getClass();
                // Changed flags of 7 keep the force bit 1 set along with the bits for 2 and 4, the
                // same value in both cases.
                SpotPageKt.askRows(i2, spotViewModel, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(7));
                return unit;
            default:
                ((Integer) obj2).getClass();
                SpotPageKt.bidRows(i2, spotViewModel, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(7));
                return unit;
        }
    }
}
