/*
 * Recomposes the price header or the k-line section of the spot page, both given the same modifier
 * and view model and picked by a variant set at construction. Compose calls invoke with a Composer
 * and an Int; the Int is only cast, and the result is always Unit.
 */
package com.solsalio.allin.ui.page.spot;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SpotContentComposable implements Function2 {
    // Selects which composable of the page is recomposed
    public final int variant;
    public final Modifier modifier;
    public final SpotViewModel viewModel;

    /**
     * The last int becomes variant: 0 means the price header, any other value the k-line section.
     */
    public SpotContentComposable(Modifier modifier, SpotViewModel spotViewModel, int i, int i2) {
        this.variant = i2;
        this.modifier = modifier;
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
                SpotPageKt.priceHeader(this.modifier, spotViewModel, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            default:
                ((Integer) obj2).getClass();
                SpotPageKt.klineSection(this.modifier, spotViewModel, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
        }
    }
}
