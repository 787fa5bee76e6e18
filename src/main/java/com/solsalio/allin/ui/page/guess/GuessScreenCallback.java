/*
 * Serves either as the composable lambda that draws GuessPageKt.GuessContent (mode 0) or as a
 * two-argument handler that pushes a ToggleStateReducer into the GuessViewModel's state (mode 1
 * and any other value). In the handler modes the first argument is a CoroutineScope that goes
 * unused and the second is the Boolean to apply.
 */
package com.solsalio.allin.ui.page.guess;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.solsalio.allin.ui.page.futures.detail.ToggleStateReducer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class GuessScreenCallback implements Function2 {
    public final int mode;
    public final GuessViewModel viewModel;

    /**
     * Always yields mode 0; changed is not stored.
     */
    public GuessScreenCallback(GuessViewModel viewModel, int changed) {
        this.mode = 0;
        this.viewModel = viewModel;
    }

    /**
     * The byte parameter is never read and only keeps this signature apart from the other
     * constructor.
     */
    public GuessScreenCallback(GuessViewModel viewModel, int mode, byte marker) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0: {
                Composer composer = (Composer) obj;
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                GuessPageKt.GuessContent(this.viewModel, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                CoroutineScope scope = (CoroutineScope) obj;
                boolean enabled = (Boolean) obj2;
                // Mode 1 builds the reducer with mode 1, any other handler mode with 2; obj2 must
                // be a non-null Boolean or unboxing throws.
                ToggleStateReducer reducer = new ToggleStateReducer(enabled, 1);
                this.viewModel.setState(reducer);
                return Unit.INSTANCE;
            }
            default: {
                CoroutineScope scope = (CoroutineScope) obj;
                boolean enabled = (Boolean) obj2;
                ToggleStateReducer reducer = new ToggleStateReducer(enabled, 2);
                this.viewModel.setState(reducer);
                return Unit.INSTANCE;
            }
        }
    }
}
