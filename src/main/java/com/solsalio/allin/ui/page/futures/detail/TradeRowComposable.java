/*
 * Re-invokes a composable with a held item, index and total. Branch 0 draws a futures deal row,
 * branch 1 a spot trade row, and any other branch calls MediaInputSheetContentKt.f with the item
 * as a String. The item is stored as Object and cast per branch, so it must match the type that
 * branch expects.
 */
package com.solsalio.allin.ui.page.futures.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.solsalio.allin.data.FuturesMarketDeal;
import com.solsalio.allin.data.SpotTrade;
import com.solsalio.allin.ui.page.spot.detail.SpotDetailPageKt;

import io.intercom.android.sdk.m5.conversation.ui.components.MediaInputSheetContentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TradeRowComposable implements Function2 {
    /**
     * Forwarded unchanged, together with $total, as the second and third arguments of the target
     * function.
     */
    public final int $index;
    public final int $total;
    public final Object $trade;
    public final int branch;

    public TradeRowComposable(Object obj, int i, int i2, int i3, int i4) {
        this.branch = i4;
        this.$trade = obj;
        this.$index = i;
        this.$total = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int which = this.branch;
        Composer composer = (Composer) obj;
        Integer num = (Integer) obj2;
        switch (which) {
            case 0:
                // Only a null check: the row branches pass updateChangedFlags(1) instead of the
                // incoming integer.
                num.getClass();
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                FuturesDetailPageKt.TradeRow((FuturesMarketDeal) this.$trade, this.$index, this.$total, composer, changed);
                return Unit.INSTANCE;
            case 1:
                num.getClass();
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(1);
                SpotDetailPageKt.TradeRow((SpotTrade) this.$trade, this.$index, this.$total, composer, changed2);
                return Unit.INSTANCE;
            default:
                // Unlike the row branches, this one forwards the incoming integer directly as the
                // flags and returns whatever f returns instead of Unit.
                int changedFlags = num.intValue();
                Object trade = this.$trade;
                String str = (String) trade;
                int i = this.$index;
                return MediaInputSheetContentKt.f(str, i, this.$total, composer, changedFlags);
        }
    }

    // Used for the media input sheet content branch.
    public TradeRowComposable(String str, int i, int i2) {
        // Fixes the branch at 2, so invoke goes to the default case with the String item.
        this.branch = 2;
        this.$trade = str;
        this.$index = i;
        this.$total = i2;
    }
}
