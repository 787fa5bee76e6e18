/*
 * Has two roles, chosen by which constructor is used. The one-argument form sets mode 1: given a
 * coroutine scope and a boolean, it reduces the view model's state with a MultiViewStateReducer
 * built from that boolean. The two-argument form sets mode 0 and draws MarketHeader for the view
 * model. Each instance must therefore be invoked with the argument types of its own mode.
 */
package com.solsalio.allin.ui.page.mini;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.solsalio.allin.ui.page.futures.detail.MultiViewStateReducer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class MiniFuturesScopeLambda implements Function2 {
    public final int mode;
    public final MiniFuturesViewModel viewModel;

    public MiniFuturesScopeLambda(MiniFuturesViewModel miniFuturesViewModel) {
        this.mode = 1;
        this.viewModel = miniFuturesViewModel;
    }

    public MiniFuturesScopeLambda(MiniFuturesViewModel miniFuturesViewModel, int i) {
        this.mode = 0;
        this.viewModel = miniFuturesViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
        	case 1:
        		CoroutineScope coroutineScope = (CoroutineScope) obj;
        		// The boolean is unboxed here, so a null second argument throws
        		// NullPointerException before the state is touched.
        		boolean booleanValue = ((Boolean) obj2).booleanValue();
        	       MultiViewStateReducer multiViewStateReducer = new MultiViewStateReducer(booleanValue, 5);
                       this.viewModel.reduceState(multiViewStateReducer);
                       return Unit.INSTANCE;
        	default:
        		// In this mode the first argument must be a Composer rather than a coroutine
        		// scope, or this cast throws.
        		Composer composer = (Composer) obj;
        		((Integer) obj2).getClass();
        		    int i = RecomposeScopeImplKt.updateChangedFlags(1);
                       MiniFuturesPageKt.MarketHeader(this.viewModel, composer, i);
                       return Unit.INSTANCE;
        }
    }
}
