/*
 * Click action for a header with four sort-direction states, each a Number held in a MutableState.
 * Each call resets three states to 0 and advances one, so at most one column holds a sort
 * direction afterward. Mode 0 advances the third state, any other mode the fourth, and the first
 * two are only ever reset here.
 */
package com.solsalio.allin.ui.dialog.trades.spot;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SortCycleAction implements Function0 {

    public final int mode;

    /**
     * Always set to 0 by this action in both modes.
     */
    public final MutableState firstSortState;

    public final MutableState secondSortState;

    public final MutableState thirdSortState;

    public final MutableState fourthSortState;

    public SortCycleAction(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, int i2) {
        this.mode = i2;
        this.firstSortState = mutableState;
        this.secondSortState = mutableState2;
        this.thirdSortState = mutableState3;
        this.fourthSortState = mutableState4;
    }

    // Resets the other sort states and cycles the chosen one through 0 -> 1 -> -1 -> 0.
    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.firstSortState.setValue(0);
                this.secondSortState.setValue(0);
                MutableState mutableState = this.thirdSortState;
                int iIntValue = ((Number) mutableState.getValue()).intValue();
                // Any value other than 0 or 1 maps to 0, so a stray value also ends the cycle.
                // Example: 1 becomes -1, -1 becomes 0, and 0 becomes 1.
                mutableState.setValue(iIntValue != 0 ? iIntValue != 1 ? 0 : -1 : 1);
                this.fourthSortState.setValue(0);
                return Unit.INSTANCE;
            default:
                this.firstSortState.setValue(0);
                this.secondSortState.setValue(0);
                this.thirdSortState.setValue(0);
                MutableState mutableState2 = this.fourthSortState;
                int iIntValue2 = ((Number) mutableState2.getValue()).intValue();
                mutableState2.setValue(iIntValue2 != 0 ? iIntValue2 != 1 ? 0 : -1 : 1);
                return Unit.INSTANCE;
        }
    }
}
