/*
 * Captures everything PositionCard needs (the position, an amount, a capture controller, change
 * and click callbacks and the view model) and replays it on each invoke. There is no mode, so
 * every call draws the same card from the same captured values, and only the Composer changes
 * between calls.
 */
package com.solsalio.allin.ui.page.mini;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.solsalio.allin.data.FuturesPosition;

import dev.shreyaspatil.capturable.controller.CaptureController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MiniFuturesLambda implements Function2 {
    public final FuturesPosition position;
    public final Function0 onClick;
    public final MiniFuturesViewModel viewModel;
    public final double amount;
    public final CaptureController capture;
    public final Function1 onChange;

    public MiniFuturesLambda(FuturesPosition futuresPosition, double d, CaptureController captureController, Function1 function1, Function0 function0, MiniFuturesViewModel miniFuturesViewModel, int i) {
        this.position = futuresPosition;
        this.amount = d;
        this.capture = captureController;
        this.onChange = function1;
        this.onClick = function0;
        this.viewModel = miniFuturesViewModel;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
    	((Integer) obj2).getClass();
    	// The changed flags come from updateChangedFlags, and the Integer argument is cast only to
    	// check its type.
    	int i = RecomposeScopeImplKt.updateChangedFlags(513);
    	FuturesPosition futuresPosition = this.position;
    	double d = this.amount;
    	Function0 function0 = this.onClick;
    	MiniFuturesViewModel miniFuturesViewModel = this.viewModel;
    	// Arguments are forwarded in the order the constructor received them, with the Composer
    	// and flags added last.
    	MiniFuturesPageKt.PositionCard(futuresPosition, d, this.capture, this.onChange, function0, miniFuturesViewModel, composer, i);
        return Unit.INSTANCE;
    }
}
