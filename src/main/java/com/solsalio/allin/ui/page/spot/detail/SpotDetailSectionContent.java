/*
 * Dispatches on a type to one of seven SpotDetailPage composables, each drawn with the shared view
 * model and the composer passed in, or for any other type reduces the view model's state. Types 0
 * to 6 draw the top bar, header, K-line, K-line settings, depth, trades and bottom bar. The
 * one-argument constructor fixes type 7, which reads its arguments as a coroutine scope and a
 * Boolean. It hands a MultiViewStateReducer built from that Boolean to reduceState, while the
 * three-argument constructor lets the caller pick any type.
 */
package com.solsalio.allin.ui.page.spot.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.solsalio.allin.ui.page.futures.detail.MultiViewStateReducer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class SpotDetailSectionContent implements Function2 {
    /**
     * Fixed at construction. Values 0 to 6 select a composable, and anything else, including the 7
     * from the one-argument constructor, selects the state reduction.
     */
    public final int type;
    public final SpotDetailViewModel viewModel;

    // Creates the state-reducing variant
    public SpotDetailSectionContent(SpotDetailViewModel spotDetailViewModel) {
        this.type = 7;
        this.viewModel = spotDetailViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                ((Number) obj2).intValue();
                SpotDetailPageKt.SpotDetailTopBar(this.viewModel, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 1:
                ((Number) obj2).intValue();
                // The header and the bottom bar pass 7 into updateChangedFlags, where the other
                // sections pass 1.
                SpotDetailPageKt.SpotDetailHeader(this.viewModel, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(7));
                return Unit.INSTANCE;
            case 2:
                ((Number) obj2).intValue();
                SpotDetailPageKt.SpotDetailKLine(this.viewModel, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 3:
                ((Number) obj2).intValue();
                SpotDetailPageKt.SpotDetailKLineSettings(this.viewModel, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 4:
                ((Number) obj2).intValue();
                SpotDetailPageKt.SpotDetailDepth(this.viewModel, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 5:
                ((Number) obj2).intValue();
                SpotDetailPageKt.SpotDetailTrades(this.viewModel, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 6:
                ((Number) obj2).intValue();
                SpotDetailPageKt.SpotDetailBottomBar(this.viewModel, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(7));
                return Unit.INSTANCE;
            default:
                // Both arguments are cast before any state change, so a wrong argument type throws
                // ClassCastException and leaves state untouched.
                CoroutineScope reduceState = (CoroutineScope) obj;
                boolean isRecreate = ((Boolean) obj2).booleanValue();
                SpotDetailViewModel spotDetailViewModel = this.viewModel;
                // The flag goes into the reducer together with the fixed 11, so a true argument
                // yields MultiViewStateReducer(true, 11).
                spotDetailViewModel.reduceState(new MultiViewStateReducer(isRecreate, 11));
                return Unit.INSTANCE;
        }
    }

    /**
     * Lets the caller choose the section directly; type 4, for instance, makes invoke draw
     * SpotDetailDepth.
     */
    public SpotDetailSectionContent(SpotDetailViewModel spotDetailViewModel, int unused, int type) {
        this.type = type;
        this.viewModel = spotDetailViewModel;
    }
}
