/*
 * Draws the top of a futures bottom sheet in Compose. Variant 0 renders SheetHeader and any other
 * value renders SheetTitleBar, each given the stored title and dialog. Of the two constructor
 * ints, only the variant is kept.
 */
package com.solsalio.allin.ui.dialog.trades.futures;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FuturesSheetContent implements Function2 {
    public final int variant;
    public final String title;
    public final BottomSheetDialog dialog;

    public FuturesSheetContent(String str, BottomSheetDialog bottomSheetDialog, int i, int i2) {
        this.variant = i2;
        this.title = str;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        switch (this.variant) {
            case 0:
                FuturesDialogKt.SheetHeader(this.title, this.dialog, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                FuturesDialogKt.SheetTitleBar(this.title, this.dialog, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
