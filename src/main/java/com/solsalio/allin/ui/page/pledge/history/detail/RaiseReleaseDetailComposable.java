/*
 * Recomposes the raise release detail page for an order id and a position id with its view model,
 * when Compose calls invoke with a Composer and an Int.
 */
package com.solsalio.allin.ui.page.pledge.history.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RaiseReleaseDetailComposable implements Function2 {
    public final long orderId;
    public final long positionId;
    public final RaiseReleaseDetailViewModel viewModel;

    public RaiseReleaseDetailComposable(long j, long j2, RaiseReleaseDetailViewModel raiseReleaseDetailViewModel, int i) {
        this.orderId = j;
        this.positionId = j2;
        this.viewModel = raiseReleaseDetailViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // Changed flags are fixed at 1, the force bit, so the page recomposes instead of skipping,
        // whatever the ids are.
        RaiseReleaseDetailPageKt.RaiseReleaseDetailPage(this.orderId, this.positionId, this.viewModel, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
