/*
 * Handles a tap on one of three leverage choices: it sends a code to the futures action handler
 * and then closes the bottom sheet. Variant 0 sends 1, variant 1 sends 2, and any other variant
 * sends 3.
 */
package com.solsalio.allin.ui.dialog.trades.futures;

import com.solsalio.allin.ui.page.futures.FuturesActionHandler;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LeverageOptionAction implements Function0 {
    public final int variant;
    public final FuturesActionHandler handler;
    public final BottomSheetDialog dialog;

    public LeverageOptionAction(FuturesActionHandler futuresActionHandler, BottomSheetDialog bottomSheetDialog, int i) {
        this.variant = i;
        this.handler = futuresActionHandler;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The handler is called before dismiss, so its work starts while the sheet is
                // still showing.
                this.handler.invoke(1);
                this.dialog.dismiss();
                return Unit.INSTANCE;
            case 1:
                this.handler.invoke(2);
                this.dialog.dismiss();
                return Unit.INSTANCE;
            default:
                this.handler.invoke(3);
                this.dialog.dismiss();
                return Unit.INSTANCE;
        }
    }
}
