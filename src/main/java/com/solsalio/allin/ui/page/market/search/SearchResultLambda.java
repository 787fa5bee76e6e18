/*
 * Binds a boolean and a navigation controller to one of two composables from different pages. Mode
 * 0 renders TopTradeList from the market search page, and any other mode renders PledgeResultPage.
 * The boolean goes in as the first argument to whichever one is chosen.
 */
package com.solsalio.allin.ui.page.market.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.solsalio.allin.ui.page.pledge.result.PledgeResultPageKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SearchResultLambda implements Function2 {
    public final boolean flag;
    public final NavHostController controller;
    public final int mode;

    public SearchResultLambda(boolean z, NavHostController navHostController, int i, int mode) {
    	this.mode = mode;
        this.flag = z;
        this.controller = navHostController;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
    	int mode = this.mode;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (mode) {
        	case 0:
        		// The two branches derive their changed flags from different constants, so moving
        		// a caller to the other mode also changes the flags sent down.
        		int i = RecomposeScopeImplKt.updateChangedFlags(7);
                MarketSearchPageKt.TopTradeList(this.flag, this.controller, composer, i);
                return Unit.INSTANCE;
        	default:
        		   int i2 = RecomposeScopeImplKt.updateChangedFlags(1);
                       PledgeResultPageKt.PledgeResultPage(this.flag, this.controller, composer, i2);
                       return Unit.INSTANCE;
        }
    }
}
