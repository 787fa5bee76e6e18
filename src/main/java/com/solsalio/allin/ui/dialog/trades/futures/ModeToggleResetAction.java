/*
 * Switches a two-way mode state and clears the related text input in one step. The mode flips 1 to
 * 2 and anything else to 1, so an unexpected value such as 3 falls back to 1. Both variants behave
 * the same.
 */
package com.solsalio.allin.ui.dialog.trades.futures;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ModeToggleResetAction implements Function0 {
    public final int variant;
    public final MutableState modeState;
    public final MutableState inputState;

    public ModeToggleResetAction(int i, MutableState mutableState, MutableState mutableState2) {
        this.variant = i;
        this.modeState = mutableState;
        this.inputState = mutableState2;
    }

    @Override
    public final Object invoke() {
        MutableState mutableState = this.modeState;
        switch (this.variant) {
            case 0:
                mutableState.setValue(Integer.valueOf(((Integer) mutableState.getValue()).intValue() == 1 ? 2 : 1));
                // The input is cleared after the mode write on every tap, so text typed under one
                // mode is not carried into the other.
                this.inputState.setValue("");
                return Unit.INSTANCE;
            default:
                mutableState.setValue(Integer.valueOf(((Integer) mutableState.getValue()).intValue() == 1 ? 2 : 1));
                this.inputState.setValue("");
                return Unit.INSTANCE;
        }
    }
}
