/*
 * Re-invokes one of two detail-page composables with the Context and view model held since
 * construction, taking the Composer from the first argument. Branch 0 calls IndicatorPanel and any
 * other branch calls PriceHeader.
 */
package com.solsalio.allin.ui.page.futures.detail;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DetailPageContent implements Function2 {
    public final int branch;
    public final Context context;
    public final FuturesDetailViewModel model;

    public DetailPageContent(Context context, FuturesDetailViewModel futuresDetailViewModel, int i, int i2) {
        this.branch = i2;
        this.context = context;
        this.model = futuresDetailViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int which = this.branch;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Before this switch, the Integer argument is only dereferenced through getClass, which
        // throws NullPointerException on null. Its value is not used.
        switch (which) {
            case 0:
                // Both branches pass updateChangedFlags(1) as the changed flags instead of the
                // incoming integer.
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                FuturesDetailPageKt.IndicatorPanel(this.context, this.model, composer, changed);
                return Unit.INSTANCE;
            default:
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(1);
                FuturesDetailPageKt.PriceHeader(this.context, this.model, composer, changed2);
                return Unit.INSTANCE;
        }
    }
}
