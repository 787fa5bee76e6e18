/*
 * Holds one target and, when called, either invokes it as a Function0 (mode 0) or dismisses it as
 * a BottomSheetDialog (any other mode).
 */
package com.solsalio.allin.ui.dialog.guess;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Mode 0 invokes the wrapped function; any other mode dismisses the wrapped bottom sheet.
 */
public final class InvokeOrDismissAction implements Function0 {
    public final int mode;
    /**
     * Its runtime type must suit the mode: a Function0 for 0 and a BottomSheetDialog for every
     * other value, or the cast in invoke throws.
     */
    public final Object target;

    public InvokeOrDismissAction(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            // The default branch comes first, but case 0 has an empty body, so mode 0 leaves the
            // switch and reaches the invoke call below it.
            default: {
                ((BottomSheetDialog)this.target).dismiss();
                return Unit.INSTANCE;
            }
            case 0: 
        }
        ((Function0)this.target).invoke();
        return Unit.INSTANCE;
    }
}
