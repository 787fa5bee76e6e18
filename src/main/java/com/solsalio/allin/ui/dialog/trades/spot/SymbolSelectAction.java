/*
 * Click action that passes the clicked spot ticker's symbol to a selection callback.
 */
package com.solsalio.allin.ui.dialog.trades.spot;

import com.solsalio.allin.data.SpotTickerData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SymbolSelectAction implements Function0 {

    public final int mode;

    public final Function1 onSelect;

    public final SpotTickerData tickerData;

    public SymbolSelectAction(Function1 function1, SpotTickerData spotTickerData, int i2) {
        this.mode = i2;
        this.onSelect = function1;
        this.tickerData = spotTickerData;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // The symbol is read at click time, and the callback's result is discarded in
                // favour of Unit; both branches do the same.
                this.onSelect.invoke(this.tickerData.getSymbol());
                return Unit.INSTANCE;
            default:
                this.onSelect.invoke(this.tickerData.getSymbol());
                return Unit.INSTANCE;
        }
    }
}
