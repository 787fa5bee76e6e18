/*
 * Applies one small state change per tap, chosen by variant, to a target whose type the variant
 * decides. Variants 0 to 2 flip an integer mode and 3 to 5 negate a Boolean. Variants 6 and 7
 * force true or false, and any other variant calls the target as a Function0.
 */
package com.solsalio.allin.ui.dialog.trades.futures;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleFlagAction implements Function0<Unit> {
    public final int variant;
    public final Object target;

    public ToggleFlagAction(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final Unit invoke() {
        MutableState mutableState;
        switch (this.variant) {
            case 0:
                mutableState = (MutableState) this.target;
                // Flips between 3 and 1; any value other than 3, such as 2, becomes 3.
                mutableState.setValue(Integer.valueOf(((Integer) mutableState.getValue()).intValue() == 3 ? 1 : 3));
                return Unit.INSTANCE;
            case 1:
                mutableState = (MutableState) this.target;
                // Flips between 2 and 1; any value other than 2 becomes 2, so 3 turns into 2.
                mutableState.setValue(Integer.valueOf(((Integer) mutableState.getValue()).intValue() == 2 ? 1 : 2));
                return Unit.INSTANCE;
            case 2:
                mutableState = (MutableState) this.target;
                mutableState.setValue(Integer.valueOf(((Integer) mutableState.getValue()).intValue() == 2 ? 1 : 2));
                return Unit.INSTANCE;
            case 3:
                mutableState = (MutableState) this.target;
                // A state holding a non-Boolean value throws ClassCastException on the cast, and a
                // null value throws on unboxing.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return Unit.INSTANCE;
            case 4:
                mutableState = (MutableState) this.target;
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return Unit.INSTANCE;
            case 5:
                mutableState = (MutableState) this.target;
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return Unit.INSTANCE;
            case 6:
                ((MutableState) this.target).setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 7:
                ((MutableState) this.target).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                ((Function0) this.target).invoke();
                return Unit.INSTANCE;
        }
    }
}
