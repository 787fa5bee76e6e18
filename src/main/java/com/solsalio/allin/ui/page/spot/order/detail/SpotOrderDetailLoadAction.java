/*
 * Sends a LoadData action for one symbol and order id to the order-detail view model each time it
 * is invoked. A new action object is made per call, so repeated invocations send repeated LoadData
 * actions.
 */
package com.solsalio.allin.ui.page.spot.order.detail;



import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SpotOrderDetailLoadAction implements Function0 {
    public final SpotOrderDetailViewModel viewModel;
    public final String symbol;
    public final long orderId;

    public SpotOrderDetailLoadAction(SpotOrderDetailViewModel spotOrderDetailViewModel, String str, long j) {
        this.viewModel = spotOrderDetailViewModel;
        this.symbol = str;
        this.orderId = j;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Symbol and order id are fixed at construction, so every invocation names the same order.
        SpotOrderDetailViewModel.UiAction.LoadData data = new SpotOrderDetailViewModel.UiAction.LoadData(this.symbol, this.orderId);
        SpotOrderDetailViewModel spotOrderDetailViewModel = this.viewModel;
        // Handles the action in the view model's scope
        spotOrderDetailViewModel.onAction(data);
        return Unit.INSTANCE;
    }
}
