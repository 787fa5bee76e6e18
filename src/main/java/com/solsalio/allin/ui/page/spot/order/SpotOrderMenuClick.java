/*
 * Opens a localized menu for a spot order filter when invoked. Type 0 lists all, buy and sell and
 * passes the side held in the view state. Any other type lists all, 7, 30 and 90 days and passes
 * the stored date. The choice goes back to the same view model through a
 * SpotOrderActionDispatcher, built with 1 for the side menu and 2 for the date menu.
 */
package com.solsalio.allin.ui.page.spot.order;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.solsalio.allin.ui.dialog.common.MenuKt;
import com.solsalio.allin.utils.ext.StringExtKt;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class SpotOrderMenuClick implements Function0 {
    public final int type;
    public final Context context;
    public final MutableState viewState;
    public final SpotOrderViewModel viewModel;

    public SpotOrderMenuClick(Context context, MutableState mutableState, SpotOrderViewModel spotOrderViewModel, int i) {
        this.type = i;
        this.context = context;
        this.viewState = mutableState;
        this.viewModel = spotOrderViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.type) {
            case 0:
                List sideItems = CollectionsKt.O(new String[]{StringExtKt.localize("spot_order_text_all"), StringExtKt.localize("spot_order_text_side_buy"), StringExtKt.localize("spot_order_text_side_sell")});
                MutableState<SpotOrderViewModel.ViewState> state = this.viewState;
                // getValue runs inside invoke, so the side passed to the menu is the state at
                // click time rather than at construction.
                MenuKt.showMenu(this.context, sideItems, state.getValue().side, new SpotOrderActionDispatcher(this.viewModel, 1), 2);
                return Unit.INSTANCE;
            default:
                // Every type other than 0 opens this four-entry date menu, so types 1 and 9 behave
                // alike.
                List dateItems = CollectionsKt.O(new String[]{StringExtKt.localize("spot_order_text_all"), StringExtKt.localize("spot_order_date_text_7d"), StringExtKt.localize("spot_order_date_text_30d"), StringExtKt.localize("spot_order_date_text_90d")});
                MutableState<SpotOrderViewModel.ViewState> state2 = this.viewState;
                MenuKt.showMenu(this.context, dateItems, state2.getValue().date, new SpotOrderActionDispatcher(this.viewModel, 2), 2);
                return Unit.INSTANCE;
        }
    }
}
