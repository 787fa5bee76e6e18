/*
 * Wraps a callback and a bottom sheet as a no-argument Kotlin function that, when called, runs the
 * callback and then dismisses the sheet.
 */
package com.solsalio.allin.ui.dialog.assets;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs the callback and then dismisses the bottom sheet; every mode does the same.
 */
public final class DismissSheetAction implements Function0 {
    /**
     * Stored but without effect on behaviour: cases 0, 1 and 2 and the fallback all perform
     * identical steps.
     */
    public final int mode;
    public final Function0 callback;
    public final BottomSheetDialog dialog;

    public DismissSheetAction(Function0 callback, BottomSheetDialog dialog, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                // The callback runs before dismiss, so it still sees the sheet showing; if it
                // throws, the sheet stays open.
                this.callback.invoke();
                this.dialog.dismiss();
                return Unit.INSTANCE;
            }
            case 1: {
                this.callback.invoke();
                this.dialog.dismiss();
                return Unit.INSTANCE;
            }
            case 2: {
                this.callback.invoke();
                this.dialog.dismiss();
                return Unit.INSTANCE;
            }
        }
        this.callback.invoke();
        this.dialog.dismiss();
        return Unit.INSTANCE;
    }
}
