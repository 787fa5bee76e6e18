/*
 * Advances one of four shared Compose MutableState integers and writes 0 to the other three, as a
 * Kotlin no-argument callback. Because actionId is fixed in the constructor, each instance always
 * acts on the same slot, and repeated calls walk that slot through its cycle. After any call, when
 * the four states are distinct objects, at most one of them holds a nonzero value. Reads unbox
 * through Number, so the state being toggled must already hold a non-null Number.
 */
package com.solsalio.allin.ui.dialog.trades.flash;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FlashToggleAction implements Function0 {
    // Selects which of the four states is toggled; the others are reset to 0
    public final int actionId;
    /**
     * These states are only ever written with 0, 1 or -1 here. They are read as any Number,
     * though, so a value set elsewhere, such as 2 or 1L, is accepted.
     */
    public final MutableState firstSort;
    public final MutableState secondSort;
    public final MutableState thirdSort;
    public final MutableState fourthSort;

    /**
     * The states are stored by reference, so every write made here is seen by any other holder of
     * the same objects.
     */
    public FlashToggleAction(MutableState firstSort, MutableState secondSort, MutableState thirdSort, MutableState fourthSort, int actionId) {
        this.actionId = actionId;
        this.firstSort = firstSort;
        this.secondSort = secondSort;
        this.thirdSort = thirdSort;
        this.fourthSort = fourthSort;
    }

    // The toggled state cycles 0 -> 1 -> -1 -> 0
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // For ids 0 through 28 the target is actionId mod 4: 0 is first, 1 second, 2 third and 3
        // fourth. For example, 14 mod 4 is 2, so case 14 toggles thirdSort.
        switch (this.actionId) {
            case 0: {
                // A non-Number value throws ClassCastException and null throws
                // NullPointerException. Because this read comes before any write, a failure here
                // changes no state.
                int value = ((Number) firstSort.getValue()).intValue();
                // Worked values: 0 becomes 1, 1 becomes -1, and -1 or any other value such as 2 or
                // 7 becomes 0. An out-of-range value is therefore reset instead of advancing.
                firstSort.setValue(value != 0 ? value != 1 ? 0 : -1 : 1);
                // Clearing the others after the toggle matters if one object is passed twice. Were
                // firstSort and secondSort the same object, this write would replace the new value
                // with 0.
                secondSort.setValue(0);
                thirdSort.setValue(0);
                fourthSort.setValue(0);
                return Unit.INSTANCE;
            }
            case 1: {
                // firstSort is cleared before secondSort is read. If one object served as both,
                // the read would see 0 and the result would be 1. A failing read on the next line
                // still leaves firstSort at 0.
                firstSort.setValue(0);
                int value = ((Number) secondSort.getValue()).intValue();
                secondSort.setValue(value != 0 ? value != 1 ? 0 : -1 : 1);
                thirdSort.setValue(0);
                fourthSort.setValue(0);
                return Unit.INSTANCE;
            }
            case 2: {
                firstSort.setValue(0);
                secondSort.setValue(0);
                // Two states are already zeroed when this read runs. A ClassCastException or
                // NullPointerException here leaves firstSort and secondSort at 0 and fourthSort
                // untouched.
                int value = ((Number) thirdSort.getValue()).intValue();
                thirdSort.setValue(value != 0 ? value != 1 ? 0 : -1 : 1);
                fourthSort.setValue(0);
                return Unit.INSTANCE;
            }
            case 3: {
                firstSort.setValue(0);
                secondSort.setValue(0);
                thirdSort.setValue(0);
                // All three other states are written before this read, so a failed read still
                // leaves them at 0.
                int value = ((Number) fourthSort.getValue()).intValue();
                fourthSort.setValue(value != 0 ? value != 1 ? 0 : -1 : 1);
                return Unit.INSTANCE;
            }
            // 4 mod 4 is 0, so this branch repeats case 0 exactly: firstSort toggles, for example
            // from 1 to -1, and the other three become 0.
            case 4: {
                int value = ((Number) firstSort.getValue()).intValue();
                firstSort.setValue(value != 0 ? value != 1 ? 0 : -1 : 1);
                secondSort.setValue(0);
                thirdSort.setValue(0);
                fourthSort.setValue(0);
                return Unit.INSTANCE;
            }
            // Case 5 matches case 1. With secondSort at -1 it moves to 0, and the other three are
            // set to 0.
            case 5: {
                firstSort.setValue(0);
                int value = ((Number) secondSort.getValue()).intValue();
                secondSort.setValue(value != 0 ? value != 1 ? 0 : -1 : 1);
                thirdSort.setValue(0);
                fourthSort.setValue(0);
                return Unit.INSTANCE;
            }
            case 6: {
                firstSort.setValue(0);
                secondSort.setValue(0);
                int value = ((Number) thirdSort.getValue()).intValue();
                thirdSort.setValue(value != 0 ? value != 1 ? 0 : -1 : 1);
                fourthSort.setValue(0);
                return Unit.INSTANCE;
            }
            case 7: {
                firstSort.setValue(0);
                secondSort.setValue(0);
                thirdSort.setValue(0);
                int value = ((Number) fourthSort.getValue()).intValue();
                fourthSort.setValue(value != 0 ? value != 1 ? 0 : -1 : 1);
                return Unit.INSTANCE;
            }
            // Cases 8 through 11 repeat the four-way pattern once more, starting again with
            // firstSort.
            case 8: {
                int value = ((Number) firstSort.getValue()).intValue();
                firstSort.setValue(value != 0 ? value != 1 ? 0 : -1 : 1);
                secondSort.setValue(0);
                thirdSort.setValue(0);
                fourthSort.setValue(0);
                return Unit.INSTANCE;
            }
            case 9: {
                firstSort.setValue(0);
                int value = ((Number) secondSort.getValue()).intValue();
                secondSort.setValue(value != 0 ? value != 1 ? 0 : -1 : 1);
                thirdSort.setValue(0);
                fourthSort.setValue(0);
                return Unit.INSTANCE;
            }
            case 10: {
                firstSort.setValue(0);
                secondSort.setValue(0);
                int value = ((Number) thirdSort.getValue()).intValue();
                thirdSort.setValue(value != 0 ? value != 1 ? 0 : -1 : 1);
                fourthSort.setValue(0);
                return Unit.INSTANCE;
            }
            case 11: {
                firstSort.setValue(0);
                secondSort.setValue(0);
                thirdSort.setValue(0);
                int value = ((Number) fourthSort.getValue()).intValue();
                fourthSort.setValue(value != 0 ? value != 1 ? 0 : -1 : 1);
                return Unit.INSTANCE;
            }
            // Case 12 toggles firstSort, as do 0, 4, 8, 16, 20, 24 and 28, eight ids in all.
            case 12: {
                int value = ((Number) firstSort.getValue()).intValue();
                firstSort.setValue(value != 0 ? value != 1 ? 0 : -1 : 1);
                secondSort.setValue(0);
                thirdSort.setValue(0);
                fourthSort.setValue(0);
                return Unit.INSTANCE;
            }
            case 13: {
                firstSort.setValue(0);
                int value = ((Number) secondSort.getValue()).intValue();
                secondSort.setValue(value != 0 ? value != 1 ? 0 : -1 : 1);
                thirdSort.setValue(0);
                fourthSort.setValue(0);
                return Unit.INSTANCE;
            }
            case 14: {
                firstSort.setValue(0);
                secondSort.setValue(0);
                int value = ((Number) thirdSort.getValue()).intValue();
                thirdSort.setValue(value != 0 ? value != 1 ? 0 : -1 : 1);
                fourthSort.setValue(0);
                return Unit.INSTANCE;
            }
            case 15: {
                firstSort.setValue(0);
                secondSort.setValue(0);
                thirdSort.setValue(0);
                int value = ((Number) fourthSort.getValue()).intValue();
                fourthSort.setValue(value != 0 ? value != 1 ? 0 : -1 : 1);
                return Unit.INSTANCE;
            }
            case 16: {
                int value = ((Number) firstSort.getValue()).intValue();
                firstSort.setValue(value != 0 ? value != 1 ? 0 : -1 : 1);
                secondSort.setValue(0);
                thirdSort.setValue(0);
                fourthSort.setValue(0);
                return Unit.INSTANCE;
            }
            case 17: {
                firstSort.setValue(0);
                int value = ((Number) secondSort.getValue()).intValue();
                secondSort.setValue(value != 0 ? value != 1 ? 0 : -1 : 1);
                thirdSort.setValue(0);
                fourthSort.setValue(0);
                return Unit.INSTANCE;
            }
            case 18: {
                firstSort.setValue(0);
                secondSort.setValue(0);
                int value = ((Number) thirdSort.getValue()).intValue();
                thirdSort.setValue(value != 0 ? value != 1 ? 0 : -1 : 1);
                fourthSort.setValue(0);
                return Unit.INSTANCE;
            }
            case 19: {
                firstSort.setValue(0);
                secondSort.setValue(0);
                thirdSort.setValue(0);
                int value = ((Number) fourthSort.getValue()).intValue();
                fourthSort.setValue(value != 0 ? value != 1 ? 0 : -1 : 1);
                return Unit.INSTANCE;
            }
            // Case 20 toggles firstSort. Three calls starting from 0 give 1, then -1, then 0
            // again.
            case 20: {
                int value = ((Number) firstSort.getValue()).intValue();
                firstSort.setValue(value != 0 ? value != 1 ? 0 : -1 : 1);
                secondSort.setValue(0);
                thirdSort.setValue(0);
                fourthSort.setValue(0);
                return Unit.INSTANCE;
            }
            case 21: {
                firstSort.setValue(0);
                int value = ((Number) secondSort.getValue()).intValue();
                secondSort.setValue(value != 0 ? value != 1 ? 0 : -1 : 1);
                thirdSort.setValue(0);
                fourthSort.setValue(0);
                return Unit.INSTANCE;
            }
            case 22: {
                firstSort.setValue(0);
                secondSort.setValue(0);
                int value = ((Number) thirdSort.getValue()).intValue();
                thirdSort.setValue(value != 0 ? value != 1 ? 0 : -1 : 1);
                fourthSort.setValue(0);
                return Unit.INSTANCE;
            }
            case 23: {
                firstSort.setValue(0);
                secondSort.setValue(0);
                thirdSort.setValue(0);
                int value = ((Number) fourthSort.getValue()).intValue();
                fourthSort.setValue(value != 0 ? value != 1 ? 0 : -1 : 1);
                return Unit.INSTANCE;
            }
            // The three untouched states are still written with 0 even when they already hold 0,
            // so all four setValue calls happen on every invocation.
            case 24: {
                int value = ((Number) firstSort.getValue()).intValue();
                firstSort.setValue(value != 0 ? value != 1 ? 0 : -1 : 1);
                secondSort.setValue(0);
                thirdSort.setValue(0);
                fourthSort.setValue(0);
                return Unit.INSTANCE;
            }
            case 25: {
                firstSort.setValue(0);
                int value = ((Number) secondSort.getValue()).intValue();
                secondSort.setValue(value != 0 ? value != 1 ? 0 : -1 : 1);
                thirdSort.setValue(0);
                fourthSort.setValue(0);
                return Unit.INSTANCE;
            }
            case 26: {
                firstSort.setValue(0);
                secondSort.setValue(0);
                int value = ((Number) thirdSort.getValue()).intValue();
                thirdSort.setValue(value != 0 ? value != 1 ? 0 : -1 : 1);
                fourthSort.setValue(0);
                return Unit.INSTANCE;
            }
            case 27: {
                firstSort.setValue(0);
                secondSort.setValue(0);
                thirdSort.setValue(0);
                int value = ((Number) fourthSort.getValue()).intValue();
                fourthSort.setValue(value != 0 ? value != 1 ? 0 : -1 : 1);
                return Unit.INSTANCE;
            }
            // 28 is the last listed id; 28 mod 4 is 0, so it toggles firstSort like case 0.
            case 28: {
                int value = ((Number) firstSort.getValue()).intValue();
                firstSort.setValue(value != 0 ? value != 1 ? 0 : -1 : 1);
                secondSort.setValue(0);
                thirdSort.setValue(0);
                fourthSort.setValue(0);
                return Unit.INSTANCE;
            }
            // Default covers every unlisted id. It toggles secondSort for 29, as mod 4 predicts,
            // but also for 30, 31, -1 and any larger or negative value, where the mod 4 rule would
            // not.
            default: {
                firstSort.setValue(0);
                int value = ((Number) secondSort.getValue()).intValue();
                secondSort.setValue(value != 0 ? value != 1 ? 0 : -1 : 1);
                thirdSort.setValue(0);
                fourthSort.setValue(0);
                return Unit.INSTANCE;
            }
        }
    }
}
