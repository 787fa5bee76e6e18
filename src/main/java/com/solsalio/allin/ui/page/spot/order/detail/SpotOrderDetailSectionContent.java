/*
 * Dispatches on a type to the order-detail header (0) or info section (1), each drawn with the
 * shared view model and the composer passed in. Any other type reduces the view model's state
 * instead. The one-argument constructor fixes type 2, whose call reads a coroutine scope and a
 * Boolean and passes a MultiViewStateReducer built from that Boolean to reduceState.
 */
package com.solsalio.allin.ui.page.spot.order.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.solsalio.allin.ui.page.futures.detail.MultiViewStateReducer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class SpotOrderDetailSectionContent implements Function2 {
    /**
     * Only 0 and 1 select composables; anything else, including the 2 from the one-argument
     * constructor, selects the state reduction.
     */
    public final int type;
    public final SpotOrderDetailViewModel viewModel;

    // Creates the state-reducing variant
    public SpotOrderDetailSectionContent(SpotOrderDetailViewModel spotOrderDetailViewModel) {
        this.type = 2;
        this.viewModel = spotOrderDetailViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                ((Number) obj2).intValue();
                SpotOrderDetailPageKt.SpotOrderDetailHeader(this.viewModel, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 1:
                ((Number) obj2).intValue();
                SpotOrderDetailPageKt.SpotOrderDetailInfo(this.viewModel, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                // Both arguments are cast before reduceState runs, so a wrong type throws and
                // leaves state untouched.
                CoroutineScope reduceState = (CoroutineScope) obj;
                boolean isRecreate = ((Boolean) obj2).booleanValue();
                SpotOrderDetailViewModel spotOrderDetailViewModel = this.viewModel;
                // The spot detail page builds this reducer with 11; here the second argument is
                // 12, so true yields MultiViewStateReducer(true, 12).
                spotOrderDetailViewModel.reduceState(new MultiViewStateReducer(isRecreate, 12));
                return Unit.INSTANCE;
        }
    }

    /**
     * Takes the type explicitly; type 1 makes invoke draw SpotOrderDetailInfo.
     */
    public SpotOrderDetailSectionContent(SpotOrderDetailViewModel spotOrderDetailViewModel, int unused, int type) {
        this.type = type;
        this.viewModel = spotOrderDetailViewModel;
    }
}
