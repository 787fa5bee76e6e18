/*
 * Serves the raise confirm page as one callback type with two jobs: given a Composer and an Int it
 * recomposes the release info or the whole layout content, and given a Boolean it sends a view
 * state reducer to the view model. The variant fixed at construction decides how the second
 * argument is cast, so a caller passing the wrong type for its variant fails with
 * ClassCastException.
 */
package com.solsalio.allin.ui.page.pledge.raise;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.solsalio.allin.ui.page.futures.detail.MultiViewStateReducer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RaiseConfirmComposable implements Function2 {
    // 0 and 1 recompose parts of the page, any other value reduces the view state
    public final int variant;
    public final RaiseConfirmViewModel viewModel;

    /**
     * The one-argument constructor sets variant 2, which is the reducer case.
     */
    public RaiseConfirmComposable(RaiseConfirmViewModel raiseConfirmViewModel) {
        this.variant = 2;
        this.viewModel = raiseConfirmViewModel;
    }

    public RaiseConfirmComposable(RaiseConfirmViewModel raiseConfirmViewModel, int i, int i2) {
        this.variant = i2;
        this.viewModel = raiseConfirmViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        int i = this.variant;
        RaiseConfirmViewModel raiseConfirmViewModel = this.viewModel;
        switch (i) {
            case 0:
                ((Integer) obj2).getClass();
                RaiseConfirmPageKt.ReleaseInfo(raiseConfirmViewModel, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            case 1:
                ((Integer) obj2).getClass();
                RaiseConfirmPageKt.LayoutContent(raiseConfirmViewModel, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            default:
                final boolean booleanValue = ((Boolean) obj2).booleanValue();
                // Wraps the boolean in a MultiViewStateReducer with selector 7 and hands it to
                // onAction; nothing is recomposed here.
                raiseConfirmViewModel.onAction(new MultiViewStateReducer(booleanValue, 7));
                return unit;
        }
    }
}
