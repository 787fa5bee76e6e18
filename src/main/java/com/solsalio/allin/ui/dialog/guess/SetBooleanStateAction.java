/*
 * Writes a fixed Boolean into a Compose MutableState when called, so the state can be set from a
 * no-argument callback.
 */
package com.solsalio.allin.ui.dialog.guess;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Sets the state to true for mode 0 and to false otherwise.
 */
public final class SetBooleanStateAction implements Function0 {
    /**
     * Only 0 writes true; any other value writes false.
     */
    public final int mode;
    public final MutableState state;

    public SetBooleanStateAction(MutableState state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                MutableState target = this.state;
                Boolean value = Boolean.TRUE;
                // The write goes through MutableState, so composables that read this state
                // recompose with the new value.
                target.setValue(value);
                return Unit.INSTANCE;
            }
        }
        MutableState target = this.state;
        Boolean value = Boolean.FALSE;
        target.setValue(value);
        return Unit.INSTANCE;
    }
}
