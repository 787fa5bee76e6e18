/*
 * Rebuilds the close amount text when a choice is picked. The picked value is written to
 * selectedState first. amountState is then either cleared or set to the ratio pair's second number
 * times the position's close-left value.
 */
package com.solsalio.allin.ui.dialog.trades.futures;

import androidx.compose.runtime.MutableState;

import com.solsalio.allin.data.FuturesPosition;
import com.solsalio.allin.utils.NumberFormaterKt;
import com.solsalio.allin.utils.ext.StringExtKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CloseAmountUpdateAction implements Function0 {
    public final int selectedValue;
    public final FuturesPosition position;
    public final int scale;
    public final Pair ratio;
    public final MutableState<Integer> selectedState;
    public final MutableState<Integer> modeState;
    public final MutableState<String> inputState;
    public final MutableState<String> amountState;

    public CloseAmountUpdateAction(int i, FuturesPosition futuresPosition, int i2, Pair pair, MutableState<Integer> mutableState, MutableState<Integer> mutableState2, MutableState<String> mutableState3, MutableState<String> mutableState4) {
        this.selectedValue = i;
        this.position = futuresPosition;
        this.scale = i2;
        this.ratio = pair;
        this.selectedState = mutableState;
        this.modeState = mutableState2;
        this.inputState = mutableState3;
        this.amountState = mutableState4;
    }

    @Override
    public final Object invoke() {
        String str;
        this.selectedState.setValue(Integer.valueOf(this.selectedValue));
        // The amount is blanked only when modeState holds 1 and the input reads as zero. Any other
        // mode, or a non-zero input in mode 1, takes the computed branch.
        if (this.modeState.getValue().intValue() != 1 || StringExtKt.toDoubleOrZero(this.inputState.getValue()) != 0.0d) {
            // Close-left is formatted at scale, parsed back to a double and then multiplied, so
            // the product starts from the already-formatted figure. With a ratio second of 0.5 and
            // close-left formatted as 2.00, the product is 1.0 before the final format at scale.
            str = NumberFormaterKt.formatDecimal(((Number) this.ratio.getSecond()).doubleValue() * StringExtKt.toDoubleOrZero(NumberFormaterKt.formatDecimal(this.position.getCloseLeft(), this.scale, this.scale, false, 0.0d, 60)), 0, this.scale, false, 0.0d, 53);
        } else {
            str = "";
        }
        this.amountState.setValue(str);
        return Unit.INSTANCE;
    }
}
