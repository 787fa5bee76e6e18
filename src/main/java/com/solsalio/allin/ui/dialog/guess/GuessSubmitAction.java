/*
 * Runs the guess sheet's submit in one of two modes, fixed by which constructor built the object.
 * Mode 0 treats submitHandler as a CoroutineScope and options as a MutableState. It hands
 * launchWithCallbacks a sheet action, a setter bound to selected, and a task that calls
 * transferGuessFunds with the input and options states. Mode 1 treats submitHandler as a Function3
 * and options as a List. It picks an option by the selected flag and passes its id, the parsed
 * amount and a sheet-dismissing action to the handler.
 */
package com.solsalio.allin.ui.dialog.guess;

import androidx.compose.runtime.MutableState;

import com.solsalio.allin.data.GuessTopicOption;
import com.solsalio.allin.utils.ext.LaunchExtKt;
import kotlin.text.StringsKt;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

/**
 * Mode 0 launches the convert request in the given scope; mode 1 submits the chosen option with the entered amount.
 */
public final class GuessSubmitAction implements Function0<Unit> {
    public final int mode;
    /**
     * options and submitHandler are typed Object because each holds a different type in each mode;
     * invoke casts them according to mode.
     */
    public final Object options;
    public final BottomSheetDialog dialog;
    public final MutableState input;
    public final Object submitHandler;
    public final MutableState selected;

    /**
     * Builds mode 1. The list must hold at least two GuessTopicOption entries, since index 1 is
     * read whenever selected is false.
     */
    public GuessSubmitAction(Function3 submitHandler, List options, MutableState selected, MutableState input, BottomSheetDialog dialog) {
        this.mode = 1;
        this.submitHandler = submitHandler;
        this.options = options;
        this.selected = selected;
        this.input = input;
        this.dialog = dialog;
    }

    /**
     * Builds mode 0. Here selected is handed to LoadingStateSetter rather than read as a choice
     * flag.
     */
    public GuessSubmitAction(CoroutineScope scope, BottomSheetDialog dialog, MutableState selected, MutableState input, MutableState options) {
        this.mode = 0;
        this.submitHandler = scope;
        this.dialog = dialog;
        this.selected = selected;
        this.input = input;
        this.options = options;
    }

    @Override
    public final Unit invoke() {
        switch (this.mode) {
            case 0: {
                GuessSheetContent sheetAction = new GuessSheetContent(this.dialog, 1);
                LoadingStateSetter stateCallback = new LoadingStateSetter(this.selected);
                Function2<CoroutineScope, Continuation<? super Unit>, Object> task = (scope, continuation) ->
                        TransferGuessFundsKt.transferGuessFunds(this.input, (MutableState)this.options, continuation);
                // The scope is submitHandler cast back; only the mode 0 constructor guarantees it
                // is a CoroutineScope.
                LaunchExtKt.launchWithCallbacks((CoroutineScope)this.submitHandler, sheetAction, stateCallback, task);
                return Unit.INSTANCE;
            }
        }
        // The first option is used when the selection flag is set, the second otherwise.
        int index = !(Boolean)this.selected.getValue() ? 1 : 0;
        List optionList = (List)this.options;
        GuessTopicOption option = (GuessTopicOption)optionList.get(index);
        Long optionId = option.getId();
        MutableState inputState = this.input;
        String amountText = (String)inputState.getValue();
        Double amount = StringsKt.toDoubleOrNull(amountText);
        // InvokeOrDismissAction in mode 1 dismisses its target, so the sheet closes only if and
        // when the handler calls this action.
        InvokeOrDismissAction dismissAction = new InvokeOrDismissAction(this.dialog, 1);
        ((Function3)this.submitHandler).invoke(optionId, amount, dismissAction);
        return Unit.INSTANCE;
    }
}
