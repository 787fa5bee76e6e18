/*
 * Draws one section of the mini futures page from a captured Android Context and view model. Mode
 * 0 draws ChartSection and any other mode draws CoinTitle. The Composer arrives as the first
 * invoke argument, and both calls get flags derived from the same constant.
 */
package com.solsalio.allin.ui.page.mini;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MiniFuturesContentLambda implements Function2 {
    public final Context context;
    public final MiniFuturesViewModel viewModel;
    public final int mode;

    public MiniFuturesContentLambda(Context context, MiniFuturesViewModel miniFuturesViewModel, int i, int mode) {
        this.mode = mode;
        this.context = context;
        this.viewModel = miniFuturesViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
    	int mode = this.mode;
    	Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (mode) {
        	case 0:
        	int i = RecomposeScopeImplKt.updateChangedFlags(1);
                MiniFuturesPageKt.ChartSection(this.context, this.viewModel, composer, i);
                return Unit.INSTANCE;
        	default:
        		  int i2 = RecomposeScopeImplKt.updateChangedFlags(1);
                      MiniFuturesPageKt.CoinTitle(this.context, this.viewModel, composer, i2);
                      return Unit.INSTANCE;
        }
    }
}
