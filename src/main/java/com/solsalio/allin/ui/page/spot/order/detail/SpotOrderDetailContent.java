/*
 * Renders SpotOrderDetailPage for the captured symbol, order id and view model with the composer
 * passed in. It passes flags of updateChangedFlags(1) and 0 as the final argument.
 */
package com.solsalio.allin.ui.page.spot.order.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SpotOrderDetailContent implements Function2 {
    public final String symbol;
    public final long orderId;
    public final SpotOrderDetailViewModel viewModel;

    public SpotOrderDetailContent(String str, long j, SpotOrderDetailViewModel spotOrderDetailViewModel, int i) {
        this.symbol = str;
        this.orderId = j;
        this.viewModel = spotOrderDetailViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        SpotOrderDetailPageKt.SpotOrderDetailPage(this.symbol, this.orderId, this.viewModel, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1), 0);
        return Unit.INSTANCE;
    }
}
