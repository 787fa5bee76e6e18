/*
 * Two different callbacks sit behind Function2, and the constructor picks which one. The
 * NavHostController constructor sets variant 0, a restart lambda that calls
 * HomePageKt.HomeNavSection with the Composer. The HomeViewModel constructor sets variant 1, which
 * reads a Boolean from p2 and hands a MultiViewStateReducer built from it to the view model's
 * reduceState.
 */
package com.solsalio.allin.ui.page.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.solsalio.allin.ui.page.futures.detail.MultiViewStateReducer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/** Variant 0 re-invokes the home navigation section; variant 1 pushes a visibility change into the view model. */
public final class HomeNavContent implements Function2 {
    public final int variant;

    /**
     * Holds a NavHostController for variant 0 and a HomeViewModel for variant 1, and invoke casts
     * it by variant.
     */
    public final Object target;

    public HomeNavContent(NavHostController target, int i1) {
        this.variant = 0;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                HomePageKt.HomeNavSection((NavHostController) this.target, composer, changed);
                return Unit.INSTANCE;
            default:
                // In variant 1, p1 must be a CoroutineScope and p2 a Boolean; a value of the wrong
                // type fails at the cast.
                CoroutineScope coroutineScope = (CoroutineScope) p1;
                boolean visible = ((Boolean) p2).booleanValue();
                MultiViewStateReducer reducer = new MultiViewStateReducer(visible, 4);
                ((HomeViewModel) this.target).reduceState(reducer);
                return Unit.INSTANCE;
        }
    }

    public HomeNavContent(HomeViewModel target) {
        this.variant = 1;
        this.target = target;
    }
}
