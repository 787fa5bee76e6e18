/*
 * Recomposes one of two composables of the mini futures order detail page, both given the same
 * position history and view model and chosen by a variant fixed at construction. Compose calls
 * invoke with a Composer and an Int; the Int is only cast, and the result is always Unit.
 */
package com.solsalio.allin.ui.page.mini.order.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.solsalio.allin.data.FuturesPositionHistory;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MiniFuturesOrderDetailComposable implements Function2 {
    // Selects which composable of the page is recomposed
    public final int variant;
    public final FuturesPositionHistory history;
    public final MiniFuturesOrderDetailViewModel viewModel;

    /**
     * The last int becomes variant: 0 selects the whole detail page, any other value the funding
     * fees section.
     */
    public MiniFuturesOrderDetailComposable(FuturesPositionHistory futuresPositionHistory, MiniFuturesOrderDetailViewModel miniFuturesOrderDetailViewModel, int i, int i2) {
        this.variant = i2;
        this.history = futuresPositionHistory;
        this.viewModel = miniFuturesOrderDetailViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        int i = this.variant;
        FuturesPositionHistory futuresPositionHistory = this.history;
        MiniFuturesOrderDetailViewModel miniFuturesOrderDetailViewModel = this.viewModel;
        switch (i) {
            case 0:
                ((Integer) obj2).getClass();
                // Changed flags of 1 set only the force bit, so the callee recomposes instead of
                // skipping.
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                MiniFuturesOrderDetailPageKt.MiniFuturesOrderDetailPage(futuresPositionHistory, miniFuturesOrderDetailViewModel, (Composer) obj, flags);
                return unit;
            default:
                ((Integer) obj2).getClass();
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(1);
                MiniFuturesOrderDetailPageKt.FundingFeesSection(futuresPositionHistory, miniFuturesOrderDetailViewModel, (Composer) obj, flags2);
                return unit;
        }
    }
}
