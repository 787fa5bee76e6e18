/*
 * Composable content for a bottom sheet, called by the Compose runtime with a Composer, where mode
 * picks which sheet to compose and each gets the symbol and the hosting dialog. Modes 0 and 1 show
 * the mini futures market and layout sheets, 2 and 3 the spot symbol and layout choice sheets, and
 * any other value the spot settings sheet.
 */
package com.solsalio.allin.ui.dialog.trades.mini;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.solsalio.allin.ui.dialog.trades.spot.SpotDialogKt;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MiniDialogContent implements Function2 {

    /**
     * Fixed at construction, so one instance always composes the same sheet.
     */
    public final int mode;

    public final String symbol;

    public final BottomSheetDialog dialog;

    public MiniDialogContent(String symbol, BottomSheetDialog bottomSheetDialog, int changed, int mode) {
        this.mode = mode;
        this.symbol = symbol;
        this.dialog = bottomSheetDialog;
    }

    // Picks which sheet content is composed for the given mode.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only the Composer is read; the second argument is not used, and each sheet gets its
        // changed bits from updateChangedFlags instead.
        Composer composer = (Composer) obj;
        switch (this.mode) {
            case 0:
                // updateChangedFlags(1) builds the changed bitmask passed to the sheet composable;
                // every branch builds the same value.
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                MiniFuturesDialogKt.MiniFuturesMarketSheet(this.symbol, this.dialog, composer, flags);
                return Unit.INSTANCE;
            case 1:
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(1);
                MiniFuturesDialogKt.MiniFuturesLayoutSheet(this.symbol, this.dialog, composer, flags2);
                return Unit.INSTANCE;
            case 2:
                int flags3 = RecomposeScopeImplKt.updateChangedFlags(1);
                SpotDialogKt.SpotSymbolSheet(this.symbol, this.dialog, composer, flags3);
                return Unit.INSTANCE;
            case 3:
                int flags4 = RecomposeScopeImplKt.updateChangedFlags(1);
                SpotDialogKt.LayoutChoiceSheet(this.symbol, this.dialog, composer, flags4);
                return Unit.INSTANCE;
            default:
                int flags5 = RecomposeScopeImplKt.updateChangedFlags(1);
                SpotDialogKt.SpotSettingsSheet(this.symbol, this.dialog, composer, flags5);
                return Unit.INSTANCE;
        }
    }
}
