/*
 * Handles taps in the futures market picker; the variant fixes what target and payload must hold
 * and what the tap does. Variant 0 passes a state's market to a callback. Variant 1 submits a
 * choice list to MarketHelper. Other variants add or remove one market in a selection list. If the
 * stored objects do not match the variant, the cast fails with a ClassCastException.
 */
package com.solsalio.allin.ui.dialog.trades.futures;

import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.solsalio.allin.data.FuturesMarketState;
import com.solsalio.allin.ui.helper.FuturesHelper;
import com.solsalio.allin.ui.helper.MarketHelper;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MarketSelectionAction implements Function0 {
    public final int variant;
    public final Object target;
    public final Object payload;

    public MarketSelectionAction(int i, Object obj, Object obj2) {
        this.variant = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        Object payload = this.payload;
        switch (this.variant) {
            case 0:
                ((Function1) target).invoke(((FuturesMarketState) payload).getMarket());
                return unit;
            case 1:
                Iterable markets = (Iterable) CollectionsKt.take((Iterable) CollectionsKt.toList((Iterable) ((FuturesHelper.ViewState) ((State) target).getValue()).getMarketStateList().keySet()), 8);
                SnapshotStateList<String> selected = (SnapshotStateList) payload;
                ArrayList arrayList = new ArrayList();
                for (Object next : markets) {
                    if (!selected.contains((String) next)) {
                        arrayList.add(next);
                    }
                }
                // The filtered list is empty when all eight are already selected, and it is still
                // sent under the "FUTURES" category.
                MarketHelper.INSTANCE.onAction(new MarketHelper.UiAction.ChangeChoice("FUTURES", arrayList));
                return unit;
            default:
                FuturesMarketState futuresMarketState = (FuturesMarketState) payload;
                SnapshotStateList<String> snapshotStateList = (SnapshotStateList) target;
                // A market already in the list is removed, otherwise it is appended, so repeated
                // taps alternate between the two.
                if (snapshotStateList.contains(futuresMarketState.getMarket())) {
                    snapshotStateList.remove(futuresMarketState.getMarket());
                } else {
                    snapshotStateList.add(futuresMarketState.getMarket());
                }
                return unit;
        }
    }
}
