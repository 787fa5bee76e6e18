/*
 * Holds the arguments of the ItemPositionOrder composable: a position, its mark price, a capture
 * controller, the view model, and the row's click and price callbacks. Calling it with a Composer
 * as the first argument redraws the row. The second argument and the trailing constructor int are
 * ignored.
 */
package com.solsalio.allin.ui.page.futures;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.solsalio.allin.data.FuturesPosition;

import dev.shreyaspatil.capturable.controller.CaptureController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FuturesPageContentLambda implements Function2 {
    public final FuturesPosition position;
    public final double markPrice;
    public final CaptureController captureController;
    public final FuturesViewModel viewModel;
    public final Function0 onShareClick;
    public final Function0 onCloseClick;
    /**
     * onPriceChange is the only one-argument callback; the other five take no arguments.
     */
    public final Function1 onPriceChange;
    public final Function0 onTpSlClick;
    public final Function0 onMarginClick;
    public final Function0 onMarketClick;

    public FuturesPageContentLambda(FuturesPosition futuresPosition, double d, CaptureController captureController, FuturesViewModel futuresViewModel, Function0 function0, Function0 function02, Function1 function1, Function0 function03, Function0 function04, Function0 function05, int i) {
        this.position = futuresPosition;
        this.markPrice = d;
        this.captureController = captureController;
        this.viewModel = futuresViewModel;
        this.onShareClick = function0;
        this.onCloseClick = function02;
        this.onPriceChange = function1;
        this.onTpSlClick = function03;
        this.onMarginClick = function04;
        this.onMarketClick = function05;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The argument order must match ItemPositionOrder exactly, because several callbacks share
        // the Function0 type and a swap would still compile.
        FuturesPageKt.ItemPositionOrder(this.position, this.markPrice, this.captureController, this.viewModel, this.onShareClick, this.onCloseClick, this.onPriceChange, this.onTpSlClick, this.onMarginClick, this.onMarketClick, composer, RecomposeScopeImplKt.updateChangedFlags(513));
        return Unit.INSTANCE;
    }
}
