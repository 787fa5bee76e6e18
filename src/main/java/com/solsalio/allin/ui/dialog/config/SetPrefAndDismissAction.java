/*
 * Stores a fixed greenUp preference chosen by mode, then runs the caller's callback and dismisses
 * the bottom sheet, all in one no-argument call.
 */
package com.solsalio.allin.ui.dialog.config;

import com.solsalio.allin.config.AppConfig;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Stores a boolean preference (true for mode 0, false otherwise), runs the callback and dismisses the sheet.
 */
public final class SetPrefAndDismissAction implements Function0 {
    /**
     * Only 0 stores true; every other value, including negative ones, stores false.
     */
    public final int mode;
    public final Function0 callback;
    public final BottomSheetDialog dialog;

    public SetPrefAndDismissAction(Function0 callback, BottomSheetDialog dialog, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                // The preference is written before the callback runs, so the callback can already
                // read the new value.
                AppConfig.Pref.INSTANCE.setGreenUp(true);
                this.callback.invoke();
                this.dialog.dismiss();
                return Unit.INSTANCE;
            }
        }
        AppConfig.Pref.INSTANCE.setGreenUp(false);
        this.callback.invoke();
        this.dialog.dismiss();
        return Unit.INSTANCE;
    }
}
