/*
 * Holds a navigation controller and the search view model and draws them with the Composer given
 * to invoke. Mode 0 draws the whole MarketSearchPage, and any other mode draws only SearchContent.
 * Both targets get the same controller, view model and changed flags.
 */
package com.solsalio.allin.ui.page.market.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MarketSearchLambda implements Function2 {
    public final NavHostController controller;
    public final MarketSearchViewModel viewModel;
    public final int mode;

    public MarketSearchLambda(NavHostController navHostController, MarketSearchViewModel marketSearchViewModel, int i, int mode) {
    	this.mode = mode;
        this.controller = navHostController;
        this.viewModel = marketSearchViewModel;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
    	int mode = this.mode;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (mode) {
        	case 0:
        		// The changed flags are derived through updateChangedFlags from one constant that
        		// both branches share, so changing it affects both targets.
        		int i = RecomposeScopeImplKt.updateChangedFlags(1);
                MarketSearchPageKt.MarketSearchPage(this.controller, this.viewModel, composer, i);
                return Unit.INSTANCE;
        	default:
        	    int i2 = RecomposeScopeImplKt.updateChangedFlags(1);
                       MarketSearchPageKt.SearchContent(this.controller, this.viewModel, composer, i2);
                       return Unit.INSTANCE;
        }
    }
}
