/*
 * Opens one of four filter menus of the bill page from the current AssetsBillViewModel.ViewState
 * in state. Kind 0 lists statusOptions, kind 1 directionOptions, kind 2 sourceOptions and any
 * other kind categoryOptions. String lists are shown as they are, while pair lists are reduced to
 * their second elements for display. The pick goes to an AssetsBillFilterSelectAction carrying
 * viewModel, index and a selector: 1, 0, 2 and 3 for the four menus in that order.
 */
package com.solsalio.allin.ui.page.assets.bill;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.solsalio.allin.ui.dialog.common.MenuKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class AssetsBillFilterMenuAction implements Function0 {

    public final Context context;
    public final MutableState state;
    public final AssetsBillViewModel viewModel;
    /**
     * Passed through unchanged to the selection action; this class does not read it otherwise.
     */
    public final int index;
    public final int kind;

    public AssetsBillFilterMenuAction(Context context, MutableState state, AssetsBillViewModel viewModel, int index, int kind) {
        this.kind = kind;
        this.context = context;
        this.state = state;
        this.viewModel = viewModel;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // Options and selection are both read through this one State at tap time, so they
                // come from the same current value.
                State current = state;
                // The status strings go to the menu as they are, with no all entry added.
                List options = ((AssetsBillViewModel.ViewState) current.getValue()).statusOptions;
                String selected = ((AssetsBillViewModel.ViewState) current.getValue()).selectedStatus;
                AssetsBillFilterSelectAction onSelect = new AssetsBillFilterSelectAction(viewModel, index, 1);
                MenuKt.showMenu(context, options, selected, onSelect, 2);
                return Unit.INSTANCE;
            }
            case 1: {
                State current = state;
                Iterable directions = (Iterable) ((AssetsBillViewModel.ViewState) current.getValue()).directionOptions;
                // Sized from the option count when directionOptions is a collection, otherwise
                // from a default of 10.
                ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(directions, 10));
                for (Pair pair : (Iterable<Pair>) directions) {
                    // Only each pair's second element is shown; the first element stays in the
                    // view state.
                    list.add((String) pair.getSecond());
                }
                // The selected label is likewise the second element of selectedDirection, so it
                // compares against the same text the menu shows.
                String selected = (String) ((AssetsBillViewModel.ViewState) current.getValue()).selectedDirection.getSecond();
                AssetsBillFilterSelectAction onSelect = new AssetsBillFilterSelectAction(viewModel, index, 0);
                MenuKt.showMenu(context, list, selected, onSelect, 2);
                return Unit.INSTANCE;
            }
            case 2: {
                State current = state;
                List options = ((AssetsBillViewModel.ViewState) current.getValue()).sourceOptions;
                String selected = ((AssetsBillViewModel.ViewState) current.getValue()).selectedSource;
                AssetsBillFilterSelectAction onSelect = new AssetsBillFilterSelectAction(viewModel, index, 2);
                MenuKt.showMenu(context, options, selected, onSelect, 2);
                return Unit.INSTANCE;
            }
            default: {
                State current = state;
                Iterable categories = (Iterable) ((AssetsBillViewModel.ViewState) current.getValue()).categoryOptions;
                ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(categories, 10));
                for (Pair pair : (Iterable<Pair>) categories) {
                    list.add((String) pair.getSecond());
                }
                // Category selection uses the pair's second element, matching the labels built
                // above.
                String selected = (String) ((AssetsBillViewModel.ViewState) current.getValue()).selectedCategory.getSecond();
                AssetsBillFilterSelectAction onSelect = new AssetsBillFilterSelectAction(viewModel, index, 3);
                MenuKt.showMenu(context, list, selected, onSelect, 2);
                return Unit.INSTANCE;
            }
        }
    }
}
