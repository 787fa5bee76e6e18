/*
 * Wraps one of two composable calls as a two-argument function. The mode fixed at construction
 * picks LayoutSpot for mode 0 or LayoutFutures for any other mode. Both calls receive the same
 * captured state and list, plus the Composer passed to invoke.
 */
package com.solsalio.allin.ui.page.market.edit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EditFavoriteLambda implements Function2 {
    public final SnapshotStateList list;
    public final MutableState state;
    public final int mode;

    public EditFavoriteLambda(MutableState state, SnapshotStateList list, int i, int mode) {
        this.mode = mode;
        this.state = state;
        this.list = list;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
    	int mode = this.mode;
    	Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (mode) {
        	case 0:
        		// Both branches derive the changed flags from the same constant through Compose's
        		// updateChangedFlags.
        		int i = RecomposeScopeImplKt.updateChangedFlags(55);
                        EditFavoritePageKt.LayoutSpot(this.state, this.list, composer, i);
                        return Unit.INSTANCE;
        	default:
        		    int i2 = RecomposeScopeImplKt.updateChangedFlags(55);
                        EditFavoritePageKt.LayoutFutures(this.state, this.list, composer, i2);
                        return Unit.INSTANCE;
         }
    }
}
