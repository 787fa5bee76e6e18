/*
 * Performs one of three writes to Compose MutableState holders when invoked, chosen by mode. The
 * untyped source changes meaning with the mode: a MutableState of String in mode 0, a MutableState
 * holding an AssetsHelper.ViewState in mode 1, and a plain String otherwise.
 */
package com.solsalio.allin.ui.dialog.guess;

import androidx.compose.runtime.MutableState;

import com.solsalio.allin.ui.helper.AssetsHelper;
import com.solsalio.allin.utils.NumberFormaterKt;

import java.math.RoundingMode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Updates the guess input state: toggles and clears (mode 0), fills in the balance (mode 1) or sets a given text.
 */
public final class GuessInputAction implements Function0<Unit> {
    public final int mode;
    public final Object source;
    public final MutableState state;

    public GuessInputAction(MutableState state, Object source, int mode) {
        this.mode = mode;
        this.state = state;
        this.source = source;
    }

    @Override
    public final Unit invoke() {
        switch (this.mode) {
            case 0: {
                MutableState toggleState = this.state;
                // The cast unboxes the value, so the state must hold a non-null Boolean or a
                // NullPointerException follows.
                boolean toggled = !(Boolean)toggleState.getValue();
                toggleState.setValue(toggled);
                MutableState inputState = (MutableState)this.source;
                // The second state is cleared after the flag flips, so an input typed before the
                // toggle does not carry over.
                inputState.setValue("");
                return Unit.INSTANCE;
            }
            case 1: {
                // RoundingMode.DOWN rounds toward zero, so the filled-in text never shows more
                // than the guess balance at the formatted precision.
                String formatted = NumberFormaterKt.formatDecimal(((AssetsHelper.ViewState)((MutableState)this.source).getValue()).getGuessBalance(), 0, 2, true, 1.0, RoundingMode.DOWN);
                this.state.setValue(formatted);
                return Unit.INSTANCE;
            }
        }
        // Fallback for every mode other than 0 and 1. The source must be a String; a null source
        // passes the cast and is written as null.
        this.state.setValue((Object)((String)this.source));
        return Unit.INSTANCE;
    }
}
