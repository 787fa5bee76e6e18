/*
 * Toggles a spot ticker's symbol in a Compose snapshot list that holds the current selection,
 * changing the caller's list in place so Compose readers see each change. Every mode runs the same
 * toggle.
 */
package com.solsalio.allin.ui.dialog.trades.spot;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.solsalio.allin.data.SpotTickerData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SymbolToggleAction implements Function0 {

    public final int mode;

    public final SnapshotStateList selected;

    public final SpotTickerData tickerData;

    public SymbolToggleAction(SnapshotStateList snapshotStateList, SpotTickerData spotTickerData, int i2) {
        this.mode = i2;
        this.selected = snapshotStateList;
        this.tickerData = spotTickerData;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                SnapshotStateList snapshotStateList = this.selected;
                SpotTickerData spotTickerData = this.tickerData;
                // contains compares symbol strings with equals, and a symbol is added only when
                // absent, so one added here appears once; remove takes out its first occurrence.
                // Example: [X, Y], toggling Y gives [X], toggling Z gives [X, Z].
                if (snapshotStateList.contains(spotTickerData.getSymbol())) {
                    snapshotStateList.remove(spotTickerData.getSymbol());
                } else {
                    snapshotStateList.add(spotTickerData.getSymbol());
                }
                return Unit.INSTANCE;
            default:
                SnapshotStateList snapshotStateList2 = this.selected;
                SpotTickerData spotTickerData2 = this.tickerData;
                if (snapshotStateList2.contains(spotTickerData2.getSymbol())) {
                    snapshotStateList2.remove(spotTickerData2.getSymbol());
                } else {
                    snapshotStateList2.add(spotTickerData2.getSymbol());
                }
                return Unit.INSTANCE;
        }
    }
}
