/*
 * Posts a ChangeMarket event carrying the position's market to one of two helper singletons. Type
 * 0 targets FuturesHelper and any other type targets MiniFuturesHelper.
 */
package com.solsalio.allin.ui.page.futures;

import com.solsalio.allin.data.FuturesPosition;
import com.solsalio.allin.ui.helper.FuturesHelper;
import com.solsalio.allin.ui.helper.MiniFuturesHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FuturesChangeMarketAction implements Function0<Unit> {
    public final int type;
    public final FuturesPosition position;

    public FuturesChangeMarketAction(int i, FuturesPosition futuresPosition) {
        this.type = i;
        this.position = futuresPosition;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.type) {
            case 0:
                // The market is read from the position only when the callback runs, so the
                // position must be non-null by then.
                FuturesHelper.INSTANCE.setEvent(new FuturesHelper.ViewEvent.ChangeMarket(this.position.getMarket()));
                break;
            default:
                MiniFuturesHelper.INSTANCE.setEvent(new MiniFuturesHelper.ViewEvent.ChangeMarket(this.position.getMarket()));
                break;
        }
        return Unit.INSTANCE;
    }
}
