/*
 * Shows one filter dropdown for the futures history filters, built from the latest view state. On
 * each invoke it reads the option list and the selected value from the
 * FuturesHistoryViewModel.ViewState held in state. It then wraps the view model in a
 * FuturesHistoryActionCallback, whose own mode decides which handler receives the pick, and passes
 * all three to MenuKt.showMenu with the context. Nothing is cached between calls, so a menu opened
 * twice can list different options if the state changed in between. It returns Unit, so it fits
 * wherever a Kotlin () -> Unit is expected.
 */
package com.solsalio.allin.ui.page.futures.history;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.solsalio.allin.ui.dialog.common.MenuKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Opens one filter dropdown per instance. The mode picks which option list and current value to
 * show and which FuturesHistoryActionCallback mode handles the pick. Any mode above 4 falls to
 * the position-type menu.
 */
public final class FuturesHistoryFilterMenu implements Function0 {
    /**
     * Selects the menu: 0, 2 and 4 open contract menus, 1 the order-type menu, 3 the trade-type
     * menu, and any other value, negative ones included, the position-type menu.
     */
    public final int mode;
    public final Context context;
    /**
     * Read only inside invoke, never in the constructor; its value must be a
     * FuturesHistoryViewModel.ViewState or the casts below throw ClassCastException.
     */
    public final State state;
    public final FuturesHistoryViewModel viewModel;

    public FuturesHistoryFilterMenu(Context context, State state, FuturesHistoryViewModel viewModel, int mode) {
        this.mode = mode;
        this.context = context;
        this.state = state;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // Cases 0, 2 and 4 show the same contract list and selected contract and differ only in
        // the callback mode (2, 3 and 4), so one option source routes the choice to three
        // different handlers.
        switch (this.mode) {
            case 0: {
                State state = this.state;
                List options = ((FuturesHistoryViewModel.ViewState) state.getValue()).getContractOptions();
                String selected = ((FuturesHistoryViewModel.ViewState) state.getValue()).getSelectedContract();
                FuturesHistoryActionCallback onSelect = new FuturesHistoryActionCallback(this.viewModel, 2);
                MenuKt.showMenu(this.context, options, selected, onSelect);
                return Unit.INSTANCE;
            }
            case 1: {
                State state = this.state;
                List options = ((FuturesHistoryViewModel.ViewState) state.getValue()).getOrderTypeOptions();
                String selected = ((FuturesHistoryViewModel.ViewState) state.getValue()).getSelectedOrderType();
                // The callback mode does not follow the menu mode: order type goes to callback 5,
                // trade type (case 3) to 0 and position type (default) to 1, so renumbering either
                // side breaks the routing.
                FuturesHistoryActionCallback onSelect = new FuturesHistoryActionCallback(this.viewModel, 5);
                MenuKt.showMenu(this.context, options, selected, onSelect);
                return Unit.INSTANCE;
            }
            case 2: {
                State state = this.state;
                List options = ((FuturesHistoryViewModel.ViewState) state.getValue()).getContractOptions();
                String selected = ((FuturesHistoryViewModel.ViewState) state.getValue()).getSelectedContract();
                FuturesHistoryActionCallback onSelect = new FuturesHistoryActionCallback(this.viewModel, 3);
                MenuKt.showMenu(this.context, options, selected, onSelect);
                return Unit.INSTANCE;
            }
            case 3: {
                State state = this.state;
                List options = ((FuturesHistoryViewModel.ViewState) state.getValue()).getTradeTypeOptions();
                String selected = ((FuturesHistoryViewModel.ViewState) state.getValue()).getSelectedTradeType();
                FuturesHistoryActionCallback onSelect = new FuturesHistoryActionCallback(this.viewModel, 0);
                MenuKt.showMenu(this.context, options, selected, onSelect);
                return Unit.INSTANCE;
            }
            case 4: {
                State state = this.state;
                List options = ((FuturesHistoryViewModel.ViewState) state.getValue()).getContractOptions();
                String selected = ((FuturesHistoryViewModel.ViewState) state.getValue()).getSelectedContract();
                FuturesHistoryActionCallback onSelect = new FuturesHistoryActionCallback(this.viewModel, 4);
                MenuKt.showMenu(this.context, options, selected, onSelect);
                return Unit.INSTANCE;
            }
            default: {
                State state = this.state;
                List options = ((FuturesHistoryViewModel.ViewState) state.getValue()).getPositionTypeOptions();
                String selected = ((FuturesHistoryViewModel.ViewState) state.getValue()).getSelectedPositionType();
                FuturesHistoryActionCallback onSelect = new FuturesHistoryActionCallback(this.viewModel, 1);
                MenuKt.showMenu(this.context, options, selected, onSelect);
                return Unit.INSTANCE;
            }
        }
    }
}
