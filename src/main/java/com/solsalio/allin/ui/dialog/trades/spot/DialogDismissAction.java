/*
 * Bottom sheet choice action: passes choice 1 for mode 0, or 2 for any other mode, to the stored
 * callback and then dismisses the sheet.
 */
package com.solsalio.allin.ui.dialog.trades.spot;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogDismissAction implements Function0 {

    public final int mode;

    public final androidx.lifecycle.a_2 onChoice;

    public final BottomSheetDialog dialog;

    public DialogDismissAction(androidx.lifecycle.a_2 choiceCallback, BottomSheetDialog bottomSheetDialog, int i2) {
        this.mode = i2;
        this.onChoice = choiceCallback;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // The callback runs before dismiss, so it is called while the dialog is still
                // showing.
                this.onChoice.invoke(1);
                this.dialog.dismiss();
                return Unit.INSTANCE;
            default:
                this.onChoice.invoke(2);
                this.dialog.dismiss();
                return Unit.INSTANCE;
        }
    }
}
