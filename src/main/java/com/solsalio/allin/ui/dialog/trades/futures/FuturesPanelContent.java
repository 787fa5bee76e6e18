/*
 * Draws one futures market row in Compose, choosing the full dialog's row or the mini dialog's row
 * by variant. The Composer arrives as the first invoke argument. It is passed on with the stored
 * market state, market data, click callback and select callback.
 */
package com.solsalio.allin.ui.dialog.trades.futures;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.solsalio.allin.data.FuturesMarketData;
import com.solsalio.allin.data.FuturesMarketState;
import com.solsalio.allin.ui.dialog.trades.mini.MiniFuturesDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FuturesPanelContent implements Function2 {
    public final int variant;
    public final FuturesMarketState marketState;
    public final FuturesMarketData marketData;
    public final Function0 onClick;
    public final Function1 onSelect;
    public final int changed;

    public FuturesPanelContent(FuturesMarketState futuresMarketState, FuturesMarketData futuresMarketData, Function0 function0, Function1 function1, int i, int i2) {
        this.variant = i2;
        this.marketState = futuresMarketState;
        this.marketData = futuresMarketData;
        this.onClick = function0;
        this.onSelect = function1;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        switch (this.variant) {
            case 0:
                // changed is OR-ed with 1 before updateChangedFlags, so the lowest flag bit is
                // always set on what either row receives.
                FuturesDialogKt.FuturesMarketItem(this.marketState, this.marketData, this.onClick, this.onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                MiniFuturesDialogKt.MiniFuturesMarketItem(this.marketState, this.marketData, this.onClick, this.onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
