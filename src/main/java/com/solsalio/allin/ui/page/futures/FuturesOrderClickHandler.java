/*
 * Turns clicks on the futures order form into FuturesViewModel actions, reading the current
 * ViewState from the shared MutableState each time it runs. Types 0 and 1 toggle the conditional
 * trigger price type, and type 2 toggles the conditional price type. Type 3 and every other type
 * send an order action whose kind follows the entrust code, with argument 2 for type 3 and 1
 * otherwise.
 */
package com.solsalio.allin.ui.page.futures;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FuturesOrderClickHandler implements Function0 {
    public final int type;
    public final FuturesViewModel viewModel;
    public final MutableState state;

    public FuturesOrderClickHandler(FuturesViewModel futuresViewModel, MutableState mutableState, int i) {
        this.type = i;
        this.viewModel = futuresViewModel;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unitInvoke;
        switch (this.type) {
            case 0:
                MutableState mutableState = this.state;
                // Flips between 3 and 1: a current value of 3 sends 1, and any other value sends
                // 3.
                this.viewModel.handleAction(new FuturesViewModel.UiAction.ChangeConditionalTriggerPriceType(((FuturesViewModel.ViewState) mutableState.getValue()).conditionalTriggerPriceType == 3 ? 1 : 3));
                unitInvoke = Unit.INSTANCE;
                break;
            // Type 1 does exactly what type 0 does, so two controls can share the same toggle.
            case 1:
                MutableState mutableState2 = this.state;
                this.viewModel.handleAction(new FuturesViewModel.UiAction.ChangeConditionalTriggerPriceType(((FuturesViewModel.ViewState) mutableState2.getValue()).conditionalTriggerPriceType == 3 ? 1 : 3));
                unitInvoke = Unit.INSTANCE;
                break;
            case 2:
                MutableState mutableState3 = this.state;
                // Flips between 1 and 2: a current value of 1 sends 2, and any other value sends
                // 1.
                this.viewModel.handleAction(new FuturesViewModel.UiAction.ChangeConditionalPriceType(((FuturesViewModel.ViewState) mutableState3.getValue()).conditionalPriceType == 1 ? 2 : 1));
                unitInvoke = Unit.INSTANCE;
                break;
            case 3:
                MutableState mutableState4 = this.state;
                // Entrust 1 sends DoLimitOrder, 2 sends DoMarketOrder and 3 sends
                // DoConditionalOrder, each with argument 2. Any other entrust code sends nothing
                // and still returns Unit.
                int iIntValue = ((FuturesViewModel.ViewState) mutableState4.getValue()).entrust;
                FuturesViewModel futuresViewModel = this.viewModel;
                if (iIntValue != 1) {
                    if (iIntValue != 2) {
                        if (iIntValue == 3) {
                            futuresViewModel.handleAction(new FuturesViewModel.UiAction.DoConditionalOrder(2));
                            unitInvoke = Unit.INSTANCE;
                            break;
                        } else {
                            unitInvoke = Unit.INSTANCE;
                            break;
                        }
                    } else {
                        futuresViewModel.handleAction(new FuturesViewModel.UiAction.DoMarketOrder(2));
                        unitInvoke = Unit.INSTANCE;
                        break;
                    }
                } else {
                    futuresViewModel.handleAction(new FuturesViewModel.UiAction.DoLimitOrder(2));
                    unitInvoke = Unit.INSTANCE;
                    break;
                }
            default:
                MutableState mutableState5 = this.state;
                // Uses the same entrust mapping as type 3, but every order action carries argument
                // 1. Every type other than 0 to 3 reaches this branch.
                int iIntValue2 = ((FuturesViewModel.ViewState) mutableState5.getValue()).entrust;
                FuturesViewModel futuresViewModel2 = this.viewModel;
                if (iIntValue2 != 1) {
                    if (iIntValue2 != 2) {
                        if (iIntValue2 == 3) {
                            futuresViewModel2.handleAction(new FuturesViewModel.UiAction.DoConditionalOrder(1));
                            unitInvoke = Unit.INSTANCE;
                            break;
                        } else {
                            unitInvoke = Unit.INSTANCE;
                            break;
                        }
                    } else {
                        futuresViewModel2.handleAction(new FuturesViewModel.UiAction.DoMarketOrder(1));
                        unitInvoke = Unit.INSTANCE;
                        break;
                    }
                } else {
                    futuresViewModel2.handleAction(new FuturesViewModel.UiAction.DoLimitOrder(1));
                    unitInvoke = Unit.INSTANCE;
                    break;
                }
        }
        return unitInvoke;
    }
}
