/*
 * Runs the confirm step of a bottom-sheet form. At tap time it reads the current price text,
 * amount text and mode number, hands all three to onConfirm, then dismisses the dialog. The values
 * are read when invoke runs rather than at construction, so edits made after the action was built
 * are what gets sent.
 */
package com.solsalio.allin.ui.dialog.trades.futures;

import androidx.compose.runtime.MutableState;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class ConfirmAndDismissAction implements Function0 {
    /**
     * Chooses the switch branch; both branches perform the same read, confirm and dismiss steps.
     */
    public final int variant;
    public final Function3<? super String, ? super String, ? super Integer, Unit> onConfirm;
    public final BottomSheetDialog dialog;
    public final MutableState<String> priceState;
    public final MutableState<String> amountState;
    public final MutableState<Integer> modeState;

    public ConfirmAndDismissAction(Function3<? super String, ? super String, ? super Integer, Unit> function3, BottomSheetDialog bottomSheetDialog, MutableState<String> mutableState, MutableState<String> mutableState2, MutableState<Integer> mutableState3, int i) {
        this.variant = i;
        this.onConfirm = function3;
        this.dialog = bottomSheetDialog;
        this.priceState = mutableState;
        this.amountState = mutableState2;
        this.modeState = mutableState3;
    }

    @Override
    public final Object invoke() {
        String str;
        String value;
        Integer number;
        switch (this.variant) {
            case 0:
                str = this.priceState.getValue();
                value = this.amountState.getValue();
                number = ((Number) this.modeState.getValue()).intValue();
                // onConfirm runs before dismiss, so the callback sees the dialog still open. If
                // onConfirm throws, dismiss is skipped.
                this.onConfirm.invoke(str, value, number);
                this.dialog.dismiss();
                return Unit.INSTANCE;
            default:
                str = this.priceState.getValue();
                value = this.amountState.getValue();
                number = ((Number) this.modeState.getValue()).intValue();
                this.onConfirm.invoke(str, value, number);
                this.dialog.dismiss();
                return Unit.INSTANCE;
        }
    }
}
