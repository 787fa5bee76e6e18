/*
 * Builds no-argument callbacks for the subscribe confirm page that use the stored int as the new
 * value. The type of target depends on variant: a view model that receives a level or period
 * change for 0 and 1, and a String symbol otherwise, so a mismatch throws ClassCastException.
 */
package com.solsalio.allin.ui.page.pledge.subscribe;

import com.solsalio.allin.ui.helper.SpotHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SubscribeConfirmAction implements Function0 {
    // 0 changes the level, 1 the period, any other value switches the spot symbol
    public final int variant;
    public final Object target;
    public final int value;

    public SubscribeConfirmAction(int i, int i2, Object obj) {
        this.variant = i2;
        this.target = obj;
        this.value = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int i = this.value;
        Object obj = this.target;
        switch (this.variant) {
            case 0:
                ((SubscribeConfirmViewModel) obj).dispatch(new SubscribeConfirmViewModel.UiAction.ChangeLevel(i));
                return unit;
            case 1:
                ((SubscribeConfirmViewModel) obj).dispatch(new SubscribeConfirmViewModel.UiAction.ChangePeriod(i));
                return unit;
            default:
                // Appends "-USDT" to the stored string, so "BTC" becomes "BTC-USDT", and sends
                // that with the stored int as a symbol change event.
                SpotHelper.INSTANCE.setEvent(new SpotHelper.ViewEvent.ChangeSymbol(new StringBuilder().append((String) obj).append("-USDT").toString(), i));
                return unit;
        }
    }
}
