/*
 * Packs six callbacks behind one Function2 chosen by branch. Branches 0 to 4 re-invoke a
 * detail-page composable (asks, recent trades, bids, body, chart) with the held view model. Any
 * other branch treats its arguments as a coroutine scope and a boolean, and pushes that boolean
 * into the view model's state through reduceState. The one-argument constructor fixes the branch
 * at 5, so that instance always takes the state-update path.
 */
package com.solsalio.allin.ui.page.futures.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class DetailSectionComposable implements Function2 {
    public final int branch;
    public final FuturesDetailViewModel model;

    public DetailSectionComposable(FuturesDetailViewModel futuresDetailViewModel) {
        this.branch = 5;
        this.model = futuresDetailViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Branches 0 to 4 cast the first argument to Composer and null-check the Integer through
        // getClass. Only the default branch reads the value of its second argument.
        switch (this.branch) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // ItemAsks and ItemBids get flags 7, while RecentTrades, DetailBody and ChartView
                // get 1.
                int changed = RecomposeScopeImplKt.updateChangedFlags(7);
                FuturesDetailPageKt.ItemAsks(this.model, composer, changed);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(1);
                FuturesDetailPageKt.RecentTrades(this.model, composer2, changed2);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                int changed3 = RecomposeScopeImplKt.updateChangedFlags(7);
                FuturesDetailPageKt.ItemBids(this.model, composer3, changed3);
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).getClass();
                int changed4 = RecomposeScopeImplKt.updateChangedFlags(1);
                FuturesDetailPageKt.DetailBody(this.model, composer4, changed4);
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).getClass();
                int changed5 = RecomposeScopeImplKt.updateChangedFlags(1);
                FuturesDetailPageKt.ChartView(this.model, composer5, changed5);
                return Unit.INSTANCE;
            default:
                CoroutineScope coroutineScope = (CoroutineScope) obj;
                boolean booleanValue = ((Boolean) obj2).booleanValue();
                // The arguments must be a CoroutineScope and a non-null Boolean, or a cast or
                // unboxing exception is thrown. The boolean goes to MultiViewStateReducer with 0
                // as its second argument.
                this.model.reduceState(new MultiViewStateReducer(booleanValue, 0));
                return Unit.INSTANCE;
        }
    }

    /**
     * Lets callers pick any branch through the second int.
     */
    public DetailSectionComposable(FuturesDetailViewModel futuresDetailViewModel, int i, int i2) {
        this.branch = i2;
        this.model = futuresDetailViewModel;
    }
}
