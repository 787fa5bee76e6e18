/*
 * Button actions for market selection screens that share one state holder and one snapshot list of
 * selected symbols. Depending on mode, the action sends the unselected candidates to MarketHelper
 * as a new choice, toggles select-all over a list, or deletes the selected entries from that list
 * and clears the selection. The mode fixes what valueState must hold: a
 * MiniFuturesHelper.ViewState for 0, a MarketHelper.ViewState for 1, a collection of strings for 2
 * and 4, and that collection in a MutableState for 3 and above; a mismatch throws
 * ClassCastException only when invoked.
 */
package com.solsalio.allin.ui.dialog.trades.mini;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.solsalio.allin.ui.helper.MarketHelper;
import com.solsalio.allin.ui.helper.MiniFuturesHelper;
import com.solsalio.allin.ui.page.market.edit.ContainsFilter;
import com.solsalio.allin.ui.page.market.edit.PredicateAdapter;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class SelectionAction implements Function0<Unit> {

    public final int mode;

    /**
     * Typed as read-only State, yet the delete modes cast it to MutableState and write a new list
     * back.
     */
    public final State valueState;

    public final SnapshotStateList selected;

    public SelectionAction(State mutableState, SnapshotStateList snapshotStateList, int i2) {
        this.mode = i2;
        this.valueState = mutableState;
        this.selected = snapshotStateList;
    }

    @Override
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        SnapshotStateList snapshotStateList = this.selected;
        State mutableState = this.valueState;
        switch (this.mode) {
            case 0:
                // Take the first eight markets that are not selected yet.
                Iterable iterableQ0 = (Iterable) CollectionsKt.take((Iterable) ((MiniFuturesHelper.ViewState) mutableState.getValue()).getMarketStateList().keySet(), 8);
                // take runs before the filter, so the result can hold fewer than eight. Example:
                // keys A to J with B selected gives A, C, D, E, F, G, H, seven entries.
                ArrayList arrayList = new ArrayList();
                for (Object obj : iterableQ0) {
                    if (!snapshotStateList.contains((String) obj)) {
                        arrayList.add(obj);
                    }
                }
                // Sent under the MINIFUTURES key; if all eight are already selected, an empty list
                // is still sent.
                MarketHelper.INSTANCE.onAction(new MarketHelper.UiAction.ChangeChoice("MINIFUTURES", arrayList));
                return unit;
            case 1:
                // The same filter as mode 0, but over the whole spot recommendation list with no
                // size limit, sent under SPOT.
                Iterable iterable = (Iterable) ((MarketHelper.ViewState) mutableState.getValue()).getSpotRecommend();
                ArrayList arrayList2 = new ArrayList();
                for (Object obj2 : iterable) {
                    if (!snapshotStateList.contains((String) obj2)) {
                        arrayList2.add(obj2);
                    }
                }
                MarketHelper.INSTANCE.onAction(new MarketHelper.UiAction.ChangeChoice("SPOT", arrayList2));
                return unit;
            case 2:
                // If every value is already selected, the selection is cleared; otherwise it is
                // replaced by all values in their own order. containsAll on an empty collection is
                // true, so an empty value list just clears, and selected extras not in the list
                // don't block the clear.
                if (snapshotStateList.containsAll((Collection) mutableState.getValue())) {
                    snapshotStateList.clear();
                } else {
                    snapshotStateList.clear();
                    snapshotStateList.addAll((Collection) mutableState.getValue());
                }
                return unit;
            case 3:
                // The copy is edited and then set, so the stored list is replaced rather than
                // changed in place.
                ArrayList arrayListZ0 = new ArrayList((Collection) mutableState.getValue());
                ContainsFilter bVar = new ContainsFilter(snapshotStateList, 0);
                // removeIf drops each entry matched by the ContainsFilter built over the
                // selection; the selection must be read here before it is cleared below.
                arrayListZ0.removeIf(new PredicateAdapter(bVar, 0));
                ((MutableState) mutableState).setValue(arrayListZ0);
                snapshotStateList.clear();
                return unit;
            case 4:
                // The same select-all toggle as mode 2.
                if (snapshotStateList.containsAll((Collection) mutableState.getValue())) {
                    snapshotStateList.clear();
                } else {
                    snapshotStateList.clear();
                    snapshotStateList.addAll((Collection) mutableState.getValue());
                }
                return unit;
            default:
                // The same delete as mode 3, but with ContainsFilter and PredicateAdapter built
                // with 1 instead of 0.
                ArrayList arrayListZ02 = new ArrayList((Collection) mutableState.getValue());
                ContainsFilter bVar2 = new ContainsFilter(snapshotStateList, 1);
                arrayListZ02.removeIf(new PredicateAdapter(bVar2, 1));
                ((MutableState) mutableState).setValue(arrayListZ02);
                snapshotStateList.clear();
                return unit;
        }
    }

    /**
     * Stores the same fields as the other constructor, which takes its first two parameters in the
     * other order.
     */
    public SelectionAction(SnapshotStateList snapshotStateList, State mutableState, int i2) {
        this.mode = i2;
        this.selected = snapshotStateList;
        this.valueState = mutableState;
    }
}
