package com.solsalio.allin.ui.page.futures.detail;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.solsalio.allin.repository.UserRepository;
import com.solsalio.allin.ui.helper.MarketHelper;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Each invocation toggles one item in either the futures or the spot choice list.
 */
public final class ToggleChoiceAction implements Function0 {
    public final int branch;
    public final MutableState state;
    public final String item;

    public ToggleChoiceAction(MutableState mutableState, String str, int i) {
        this.branch = i;
        this.state = mutableState;
        this.item = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        String item = this.item;
        State state = this.state;
        switch (this.branch) {
            case 0:
                UserRepository userRepository = MarketHelper.userRepository;
                // The state is read when the action runs, not when it is created, so the toggle
                // uses the latest choices.
                ArrayList list = CollectionsKt.z0(((MarketHelper.ViewState) state.getValue()).futuresChoice);
                if (list.contains(item)) {
                    // ArrayList.remove(Object) drops only the first match. If the list held a
                    // duplicate, one copy stays.
                    list.remove(item);
                } else {
                    // A new item is appended at the end of the list.
                    list.add(item);
                }
                MarketHelper.onAction(new MarketHelper.UiAction.ChangeChoice("FUTURES", list));
                break;
            // Any branch value other than 0 edits the SPOT list.
            default:
                UserRepository userRepository2 = MarketHelper.userRepository;
                ArrayList list2 = CollectionsKt.z0(((MarketHelper.ViewState) state.getValue()).spotChoice);
                if (list2.contains(item)) {
                    list2.remove(item);
                } else {
                    list2.add(item);
                }
                MarketHelper.onAction(new MarketHelper.UiAction.ChangeChoice("SPOT", list2));
                break;
        }
        return unit;
    }
}
