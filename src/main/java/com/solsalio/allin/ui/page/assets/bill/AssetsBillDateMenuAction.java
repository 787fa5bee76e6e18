/*
 * Opens the date-range menu of the bill page. Every kind builds the same four localized entries in
 * a fixed order: all, 7 days, 30 days and 90 days. It takes selectedDate from the bill view state
 * in state as the highlighted entry and shows the menu with an AssetsBillSelectAction on
 * viewModel. Only the selection-action kind differs per branch, so the pick reaches a different
 * handler depending on kind.
 */
package com.solsalio.allin.ui.page.assets.bill;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.solsalio.allin.ui.dialog.common.MenuKt;
import com.solsalio.allin.utils.ext.StringExtKt;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class AssetsBillDateMenuAction implements Function0 {

    public final Context context;
    /**
     * Expected to hold an AssetsBillViewModel.ViewState; any other value fails the cast when the
     * menu opens.
     */
    public final MutableState state;
    public final AssetsBillViewModel viewModel;
    /**
     * Fixed at construction, so one instance always routes its picks to the same handler.
     */
    public final int kind;

    public AssetsBillDateMenuAction(Context context, MutableState state, AssetsBillViewModel viewModel, int kind) {
        this.kind = kind;
        this.context = context;
        this.state = state;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // Branch map: kind 0 uses selection kind 7, kind 1 uses 1, kind 2 uses 6, kind 3 uses 8,
        // kind 4 uses 2, and any other kind uses 0.
        switch (kind) {
            case 0: {
                // The entries are looked up again on each tap rather than cached, and their order
                // is the same in every branch, so positions line up across kinds.
                List options = CollectionsKt.O(new String[]{StringExtKt.localized("asset_bill_text_all"),
                        StringExtKt.localized("asset_bill_date_text_7d"), StringExtKt.localized("asset_bill_date_text_30d"),
                        StringExtKt.localized("asset_bill_date_text_90d")});
                // The selection is read from state when the menu opens, so it shows the filter
                // current at that moment, not the one at construction.
                String selected = ((AssetsBillViewModel.ViewState) state.getValue()).selectedDate;
                AssetsBillSelectAction onSelect = new AssetsBillSelectAction(viewModel, 7);
                // The localized strings themselves are shown and passed along, so the handler
                // receives display text rather than an index.
                MenuKt.showMenu(context, options, selected, onSelect, 2);
                return Unit.INSTANCE;
            }
            case 1: {
                List options = CollectionsKt.O(new String[]{StringExtKt.localized("asset_bill_text_all"),
                        StringExtKt.localized("asset_bill_date_text_7d"), StringExtKt.localized("asset_bill_date_text_30d"),
                        StringExtKt.localized("asset_bill_date_text_90d")});
                String selected = ((AssetsBillViewModel.ViewState) state.getValue()).selectedDate;
                AssetsBillSelectAction onSelect = new AssetsBillSelectAction(viewModel, 1);
                MenuKt.showMenu(context, options, selected, onSelect, 2);
                return Unit.INSTANCE;
            }
            case 2: {
                List options = CollectionsKt.O(new String[]{StringExtKt.localized("asset_bill_text_all"),
                        StringExtKt.localized("asset_bill_date_text_7d"), StringExtKt.localized("asset_bill_date_text_30d"),
                        StringExtKt.localized("asset_bill_date_text_90d")});
                String selected = ((AssetsBillViewModel.ViewState) state.getValue()).selectedDate;
                AssetsBillSelectAction onSelect = new AssetsBillSelectAction(viewModel, 6);
                MenuKt.showMenu(context, options, selected, onSelect, 2);
                return Unit.INSTANCE;
            }
            case 3: {
                List options = CollectionsKt.O(new String[]{StringExtKt.localized("asset_bill_text_all"),
                        StringExtKt.localized("asset_bill_date_text_7d"), StringExtKt.localized("asset_bill_date_text_30d"),
                        StringExtKt.localized("asset_bill_date_text_90d")});
                String selected = ((AssetsBillViewModel.ViewState) state.getValue()).selectedDate;
                AssetsBillSelectAction onSelect = new AssetsBillSelectAction(viewModel, 8);
                MenuKt.showMenu(context, options, selected, onSelect, 2);
                return Unit.INSTANCE;
            }
            case 4: {
                List options = CollectionsKt.O(new String[]{StringExtKt.localized("asset_bill_text_all"),
                        StringExtKt.localized("asset_bill_date_text_7d"), StringExtKt.localized("asset_bill_date_text_30d"),
                        StringExtKt.localized("asset_bill_date_text_90d")});
                String selected = ((AssetsBillViewModel.ViewState) state.getValue()).selectedDate;
                AssetsBillSelectAction onSelect = new AssetsBillSelectAction(viewModel, 2);
                MenuKt.showMenu(context, options, selected, onSelect, 2);
                return Unit.INSTANCE;
            }
            // The default branch catches kind 5 and any out-of-range value alike.
            default: {
                List options = CollectionsKt.O(new String[]{StringExtKt.localized("asset_bill_text_all"),
                        StringExtKt.localized("asset_bill_date_text_7d"), StringExtKt.localized("asset_bill_date_text_30d"),
                        StringExtKt.localized("asset_bill_date_text_90d")});
                String selected = ((AssetsBillViewModel.ViewState) state.getValue()).selectedDate;
                AssetsBillSelectAction onSelect = new AssetsBillSelectAction(viewModel, 0);
                MenuKt.showMenu(context, options, selected, onSelect, 2);
                return Unit.INSTANCE;
            }
        }
    }
}
