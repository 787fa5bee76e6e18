/*
 * Composable content callback that picks one of three UI functions by kind and passes it the
 * stored route string and the stored int. Each call takes a Composer and a boxed Integer, checks
 * that the Integer is not null, and returns Unit.
 */
package com.solsalio.allin.ui.page;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.solsalio.allin.ui.page.spot.SpotPageKt;
import com.solsalio.allin.ui.widgets.PagingKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PageContentLambda implements Function2 {
    public final int kind;
    public final String route;
    public final int changed;

    public PageContentLambda(int changedIfOne, int changedOther, int kind, String route) {
        this.kind = kind;
        this.route = route;
        // Only kind 1 keeps changedIfOne; kind 0, kind 2 or any other value keeps changedOther. So
        // (7, 9, 1, r) stores 7 and (7, 9, 0, r) stores 9.
        switch (kind) {
            case 1:
                this.changed = changedIfOne;
                break;
            default:
                this.changed = changedOther;
                break;
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int currentKind = this.kind;
        Composer composer = (Composer) obj;
        Integer integer = (Integer) obj2;
        switch (currentKind) {
            case 0:
                { integer.getClass();
                    // The getClass call above throws NullPointerException when the Integer is
                    // null; its value is not otherwise read, and the flags come from the constant
                    // 1.
                    int i = RecomposeScopeImplKt.updateChangedFlags(1);
                    MainPageKt.MainPage(this.route, composer, i, this.changed);
                    return Unit.INSTANCE; }
            case 1:
                { integer.getClass();
                    int i = RecomposeScopeImplKt.updateChangedFlags(1);
                    SpotPageKt.coinAssetItem(this.route, this.changed, composer, i);
                    return Unit.INSTANCE; }
            default:
                { integer.intValue();
                    // Unlike kinds 0 and 1, this branch ORs the stored int into the flags given to
                    // updateChangedFlags: changed 4 becomes 5, and 5 stays 5.
                    int i = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    PagingKt.FooterText(this.route, composer, i);
                    return Unit.INSTANCE; }
        }
    }

    /**
     * Builds the footer variant directly. Kind is fixed at 2, so invoke always takes the default
     * branch.
     */
    public PageContentLambda(String route, int changed) {
        this.kind = 2;
        this.route = route;
        this.changed = changed;
    }
}
