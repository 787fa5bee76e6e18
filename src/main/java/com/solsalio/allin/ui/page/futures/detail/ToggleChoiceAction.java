/*
 * Toggles one item in the futures or spot choice list and sends the result to MarketHelper. Branch
 * 0 works on the futures list and any other branch on the spot list. It reads the current list
 * from a Compose State holding MarketHelper.ViewState, builds the new list, and dispatches a
 * ChangeChoice action tagged with the market name.
 */
package com.solsalio.allin.ui.page.futures.detail;

import androidx.compose.runtime.State;

import com.solsalio.allin.ui.helper.MarketHelper;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleChoiceAction implements Function0<Unit> {
    public final int branch;
    public final State state;
    public final String item;

    public ToggleChoiceAction(State state, String str, int i) {
        this.branch = i;
        this.state = state;
        this.item = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        String item = this.item;
        State state = this.state;
        switch (this.branch) {
            case 0:
                // Copying into a new ArrayList leaves the list held by the current state
                // untouched; only the copy is edited and sent.
                ArrayList list = new ArrayList(((MarketHelper.ViewState) state.getValue()).getFuturesChoice());
                if (list.contains(item)) {
                    // remove(Object) drops only the first matching entry, so an item stored twice
                    // is still listed once after one toggle. add appends at the end: for example,
                    // toggling C on [A, B] gives [A, B, C].
                    list.remove(item);
                } else {
                    list.add(item);
                }
                MarketHelper.INSTANCE.onAction(new MarketHelper.UiAction.ChangeChoice("FUTURES", list));
                break;
            default:
                // Same toggle as the futures branch, applied to the spot list and tagged SPOT.
                ArrayList list2 = new ArrayList(((MarketHelper.ViewState) state.getValue()).getSpotChoice());
                if (list2.contains(item)) {
                    list2.remove(item);
                } else {
                    list2.add(item);
                }
                MarketHelper.INSTANCE.onAction(new MarketHelper.UiAction.ChangeChoice("SPOT", list2));
                break;
        }
        return unit;
    }
}
