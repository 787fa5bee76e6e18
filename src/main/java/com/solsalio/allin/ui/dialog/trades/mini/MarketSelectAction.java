/*
 * Forwards a futures market state's market to a selection callback when invoked, and returns Unit
 * as a Kotlin Function0 click action.
 */
package com.solsalio.allin.ui.dialog.trades.mini;

import com.solsalio.allin.data.FuturesMarketState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MarketSelectAction implements Function0 {

    public final int mode;

    public final Function1 onSelect;

    public final FuturesMarketState marketState;

    public MarketSelectAction(Function1 function1, FuturesMarketState futuresMarketState, int i2) {
        this.mode = i2;
        this.onSelect = function1;
        this.marketState = futuresMarketState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // The market is read at click time, not when the action is built, and the
                // callback's own result is dropped in favour of Unit; both branches do the same.
                this.onSelect.invoke(this.marketState.getMarket());
                return Unit.INSTANCE;
            default:
                this.onSelect.invoke(this.marketState.getMarket());
                return Unit.INSTANCE;
        }
    }
}
