/*
 * A two-argument callback bound to one FlashOrderViewModel, with its mode fixed by which
 * constructor is used. The two-argument form renders FlashOrderPage, using the first argument as
 * the Compose Composer. The one-argument form treats the second argument as a Boolean and passes
 * it to the view model's reduceState inside a ForgetAccountToggleAction.
 */
package com.solsalio.allin.ui.page.flash.order;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.solsalio.allin.ui.page.account.forget.ForgetAccountToggleAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FlashOrderContentLambda implements Function2 {
    public final int type;
    public final FlashOrderViewModel viewModel;

    public FlashOrderContentLambda(FlashOrderViewModel flashOrderViewModel) {
        this.type = 1;
        this.viewModel = flashOrderViewModel;
    }

    /**
     * The int argument is ignored; this constructor always selects the page-rendering mode.
     */
    public FlashOrderContentLambda(FlashOrderViewModel flashOrderViewModel, int i) {
        this.type = 0;
        this.viewModel = flashOrderViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                FlashOrderPageKt.FlashOrderPage(this.viewModel, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                // Only the second argument is used here and the first is ignored; a null or
                // non-Boolean second argument fails.
                boolean booleanValue = ((Boolean) obj2).booleanValue();
                FlashOrderViewModel flashOrderViewModel = this.viewModel;
                flashOrderViewModel.reduceState(new ForgetAccountToggleAction(booleanValue, 28));
                return Unit.INSTANCE;
        }
    }
}
