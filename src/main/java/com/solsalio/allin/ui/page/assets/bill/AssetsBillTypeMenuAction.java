/*
 * Serves two callbacks chosen by constructor. The MutableState constructor sets kind 0, which
 * opens the bill type menu from the typeOptions labels. It routes the pick to an
 * AssetsBillTypeSelectAction that also receives index and secondState. The LazyPagingItems
 * constructor sets kind 1 and stores four paging lists in the same Object fields; on invoke it
 * calls d() on the one picked by index.
 */
package com.solsalio.allin.ui.page.assets.bill;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.paging.compose.LazyPagingItems;

import com.solsalio.allin.ui.dialog.common.MenuKt;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class AssetsBillTypeMenuAction implements Function0 {
    /**
     * The fields are typed Object because each holds a Context, MutableState or view model for
     * kind 0, or a LazyPagingItems for kind 1; the casts in invoke rely on the matching
     * constructor.
     */
    public final Object context;
    public final Object state;
    public final Object viewModel;
    public final int index;
    public final Object secondState;
    public final int kind;

    public AssetsBillTypeMenuAction(int index, Context context, MutableState state, MutableState secondState, AssetsBillViewModel viewModel) {
        this.kind = 0;
        this.context = context;
        this.state = state;
        this.viewModel = viewModel;
        this.index = index;
        this.secondState = secondState;
    }

    /**
     * Parameter names follow the shared field layout, not their content: tabs 0 to 3 map to
     * context, state, secondState and viewModel.
     */
    public AssetsBillTypeMenuAction(int index, LazyPagingItems context, LazyPagingItems state, LazyPagingItems secondState, LazyPagingItems viewModel) {
        this.kind = 1;
        this.index = index;
        this.context = context;
        this.state = state;
        this.secondState = secondState;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                State current = (MutableState) state;
                Iterable types = (Iterable) ((AssetsBillViewModel.ViewState) current.getValue()).typeOptions;
                ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(types, 10));
                // Each type pair contributes its second element as the displayed label.
                for (Pair pair : (Iterable<Pair>) types) {
                    list.add((String) pair.getSecond());
                }
                // The displayed labels and the selected label both use the pairs' second elements,
                // so they compare on the same text.
                String selected = (String) ((AssetsBillViewModel.ViewState) current.getValue()).selectedType.getSecond();
                // secondState is handed on to the selection action and is not read here.
                AssetsBillTypeSelectAction onSelect = new AssetsBillTypeSelectAction((AssetsBillViewModel) viewModel, index, (MutableState) secondState);
                MenuKt.showMenu((Context) context, list, selected, onSelect, 2);
                return Unit.INSTANCE;
            }
            default: {
                // Refreshes the paging list of the selected tab
                int tab = index;
                // An index outside 0 to 3 touches no list and still returns Unit.
                if (tab != 0) {
                    if (tab != 1) {
                        if (tab != 2) {
                            if (tab == 3) {
                                ((LazyPagingItems) viewModel).d();
                            }
                        } else {
                            ((LazyPagingItems) secondState).d();
                        }
                    } else {
                        ((LazyPagingItems) state).d();
                    }
                } else {
                    ((LazyPagingItems) context).d();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
