/*
 * Submits a close request from the position sheet. It reads the price and amount texts and checks
 * whether the amount equals the position's formatted close-left. It then passes price, amount and
 * mode to onSubmit and dismisses the dialog. Close-left is formatted at scale on every tap rather
 * than once at construction.
 */
package com.solsalio.allin.ui.dialog.trades.futures;

import androidx.compose.runtime.MutableState;

import com.solsalio.allin.data.FuturesPosition;
import com.solsalio.allin.utils.NumberFormaterKt;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class SubmitAndDismissAction implements Function0 {
    public final Function3<? super String, ? super String, ? super Integer, Unit> onSubmit;
    public final BottomSheetDialog dialog;
    public final MutableState<String> priceState;
    public final MutableState<String> amountState;
    public final FuturesPosition position;
    public final int scale;
    public final MutableState<Integer> modeState;

    public SubmitAndDismissAction(Function3<? super String, ? super String, ? super Integer, Unit> function3, BottomSheetDialog bottomSheetDialog, MutableState<String> mutableState, MutableState<String> mutableState2, FuturesPosition futuresPosition, int i, MutableState<Integer> mutableState3) {
        this.onSubmit = function3;
        this.dialog = bottomSheetDialog;
        this.priceState = mutableState;
        this.amountState = mutableState2;
        this.position = futuresPosition;
        this.scale = i;
        this.modeState = mutableState3;
    }

    @Override
    public final Object invoke() {
        String value = this.priceState.getValue();
        String value2 = this.amountState.getValue();
        // The check against the amount field is an exact string match. With close-left formatted
        // as "5.00" in mode 2, an amount of "5.00" goes out as "0", while "5" does not match and
        // goes out as "5".
        String formatDecimal = NumberFormaterKt.formatDecimal(this.position.getCloseLeft(), this.scale, this.scale, false, 0.0d, 52);
        MutableState<Integer> mutableState = this.modeState;
        // Closing the whole remaining amount outside mode 1 is sent as "0"
        if (formatDecimal.equals(this.amountState.getValue()) && ((Number) mutableState.getValue()).intValue() != 1) {
            value2 = null;
        }
        // A null amount value also becomes "0". The mode is read again for the third argument, and
        // dismiss follows the callback.
        this.onSubmit.invoke(value, value2 == null ? "0" : value2, Integer.valueOf(((Number) mutableState.getValue()).intValue()));
        this.dialog.dismiss();
        return Unit.INSTANCE;
    }
}
