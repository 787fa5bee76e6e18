/*
 * Serves two roles picked by constructor. Built with an extra int, it recomposes the ticker stats
 * for the view model. Built with the view model alone, it takes a coroutine scope and a Boolean
 * and feeds that Boolean into the view model state through a ForgetAccountToggleAction reducer.
 */
package com.solsalio.allin.ui.page.flash;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.solsalio.allin.ui.page.account.forget.ForgetAccountToggleAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class FlashScreenEffect implements Function2 {

    public final int kind;

    public final FlashViewModel viewModel;

    public FlashScreenEffect(FlashViewModel flashViewModel) {
        // The one-argument constructor selects the state update path.
        this.kind = 1;
        this.viewModel = flashViewModel;
    }

    // The int argument only selects this overload; the kind is always 0
    public FlashScreenEffect(FlashViewModel flashViewModel, int i) {
        this.kind = 0;
        this.viewModel = flashViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    Composer p0 = (Composer) obj;
                    ((Integer) obj2).intValue();
                    FlashPageKt.TickerStats(this.viewModel, p0, RecomposeScopeImplKt.updateChangedFlags(1));
                    break;
                }
            default:
                {
                    CoroutineScope obtain_scope = (CoroutineScope) obj;
                    // The second argument must be a boxed Boolean, and that value alone reaches
                    // the reducer.
                    boolean obtain_token = ((Boolean) obj2).booleanValue();
                    this.viewModel.reduceState(new ForgetAccountToggleAction(obtain_token, 27));
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
