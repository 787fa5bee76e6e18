/*
 * Posts a market change to the shared MiniFuturesHelper when run. The market of the captured
 * position history is wrapped in a ChangeMarket event and handed to setEvent. Whatever the mode,
 * the event posted is the same.
 */
package com.solsalio.allin.ui.page.mini.order;

import com.solsalio.allin.data.FuturesPositionHistory;
import com.solsalio.allin.ui.helper.MiniFuturesHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FuturesOrderHistoryLambda implements Function0<Unit> {
    public final FuturesPositionHistory history;
    public final int mode;

    public FuturesOrderHistoryLambda(FuturesPositionHistory futuresPositionHistory, int i) {
    	this.mode = i;
        this.history = futuresPositionHistory;
    }

    @Override
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        FuturesPositionHistory futuresPositionHistory = this.history;
        switch (this.mode) {
        	case 0:
                        // The market is read from the history when invoke runs, not when the
                        // object is constructed.
                        MiniFuturesHelper.INSTANCE.setEvent(new MiniFuturesHelper.ViewEvent.ChangeMarket(futuresPositionHistory.getMarket()));
                        return unit;
        	default:
                       MiniFuturesHelper.INSTANCE.setEvent(new MiniFuturesHelper.ViewEvent.ChangeMarket(futuresPositionHistory.getMarket()));
                       return unit;
        }
    }
}
