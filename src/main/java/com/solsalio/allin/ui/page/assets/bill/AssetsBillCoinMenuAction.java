/*
 * Opens the coin filter menu of the bill page. Each kind reads the asset list from the helper view
 * state in state and turns it into token names, with the localized all entry put at the head. It
 * marks the coin currently held in filterState as selected and shows the menu with an
 * AssetsBillSelectAction bound to viewModel. The three kinds differ only in the selection-action
 * kind passed on, so the chosen coin goes to a different handler per kind.
 */
package com.solsalio.allin.ui.page.assets.bill;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.solsalio.allin.data.AssetInfo;
import com.solsalio.allin.ui.dialog.common.MenuKt;
import com.solsalio.allin.ui.helper.AssetsHelper;
import com.solsalio.allin.utils.ext.StringExtKt;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class AssetsBillCoinMenuAction implements Function0 {

    public final Context context;
    /**
     * Must hold an AssetsHelper.ViewState; its assets list supplies the menu entries.
     */
    public final MutableState state;
    /**
     * Must hold an AssetsBillViewModel.ViewState, whose selectedCoin marks the current entry.
     */
    public final MutableState filterState;
    public final AssetsBillViewModel viewModel;
    public final int kind;

    public AssetsBillCoinMenuAction(int kind, Context context, MutableState state, MutableState filterState, AssetsBillViewModel viewModel) {
        this.kind = kind;
        this.context = context;
        this.state = state;
        this.filterState = filterState;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // Kind 0 passes selection kind 4, kind 1 passes 5 and every other kind passes 3; nothing
        // else differs between the branches.
        switch (kind) {
            case 0: {
                SnapshotStateList assets = ((AssetsHelper.ViewState) state.getValue()).assets;
                // The assets list is a collection, so collectionSizeOrDefault returns its size and
                // the buffer is sized once: for example, three assets give capacity 3.
                ArrayList names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(assets, 10));
                Iterator iterator = assets.listIterator();
                while (iterator.hasNext()) {
                    // One name is added per asset in list order, and duplicate token names are
                    // kept.
                    names.add(((AssetInfo) iterator.next()).getTokenName());
                }
                ArrayList options = CollectionsKt.z0(names);
                // Inserting at index 0 places the all entry ahead of the token names, however many
                // assets there are.
                options.add(0, StringExtKt.localized("asset_bill_text_all"));
                // The selection is read at tap time, so it reflects the latest filter rather than
                // the value when this action was built.
                String selected = ((AssetsBillViewModel.ViewState) filterState.getValue()).selectedCoin;
                AssetsBillSelectAction onSelect = new AssetsBillSelectAction(viewModel, 4);
                MenuKt.showMenu(context, options, selected, onSelect, 2);
                return Unit.INSTANCE;
            }
            case 1: {
                SnapshotStateList assets = ((AssetsHelper.ViewState) state.getValue()).assets;
                ArrayList names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(assets, 10));
                Iterator iterator = assets.listIterator();
                while (iterator.hasNext()) {
                    names.add(((AssetInfo) iterator.next()).getTokenName());
                }
                ArrayList options = CollectionsKt.z0(names);
                options.add(0, StringExtKt.localized("asset_bill_text_all"));
                String selected = ((AssetsBillViewModel.ViewState) filterState.getValue()).selectedCoin;
                AssetsBillSelectAction onSelect = new AssetsBillSelectAction(viewModel, 5);
                MenuKt.showMenu(context, options, selected, onSelect, 2);
                return Unit.INSTANCE;
            }
            default: {
                SnapshotStateList assets = ((AssetsHelper.ViewState) state.getValue()).assets;
                ArrayList names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(assets, 10));
                Iterator iterator = assets.listIterator();
                while (iterator.hasNext()) {
                    names.add(((AssetInfo) iterator.next()).getTokenName());
                }
                ArrayList options = CollectionsKt.z0(names);
                options.add(0, StringExtKt.localized("asset_bill_text_all"));
                String selected = ((AssetsBillViewModel.ViewState) filterState.getValue()).selectedCoin;
                // This default branch covers every kind other than 0 and 1.
                AssetsBillSelectAction onSelect = new AssetsBillSelectAction(viewModel, 3);
                MenuKt.showMenu(context, options, selected, onSelect, 2);
                return Unit.INSTANCE;
            }
        }
    }
}
