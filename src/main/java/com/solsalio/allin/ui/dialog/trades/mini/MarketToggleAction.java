/*
 * Toggles a futures market in or out of a Compose snapshot list that holds the current selection,
 * so Compose readers of that list see each change. Every mode runs the same toggle on the stored
 * market state.
 */
package com.solsalio.allin.ui.dialog.trades.mini;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.solsalio.allin.data.FuturesMarketState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MarketToggleAction implements Function0<Unit> {

    public final int mode;

    /**
     * Shared with the caller and changed in place, so the toggle takes effect in the caller's list
     * itself.
     */
    public final SnapshotStateList selected;

    public final FuturesMarketState marketState;

    public MarketToggleAction(SnapshotStateList snapshotStateList, FuturesMarketState futuresMarketState, int i2) {
        this.mode = i2;
        this.selected = snapshotStateList;
        this.marketState = futuresMarketState;
    }

    @Override
    public final Unit invoke() {
        switch (this.mode) {
            case 0:
                SnapshotStateList snapshotStateList = this.selected;
                FuturesMarketState futuresMarketState = this.marketState;
                // Membership is tested with equals on the market value, and a market is added only
                // when absent, so one added here appears once; remove drops its first match.
                // Example: selection [A, B], toggling B leaves [A], toggling C gives [A, B, C].
                if (snapshotStateList.contains(futuresMarketState.getMarket())) {
                    snapshotStateList.remove(futuresMarketState.getMarket());
                } else {
                    snapshotStateList.add(futuresMarketState.getMarket());
                }
                return Unit.INSTANCE;
            default:
                SnapshotStateList snapshotStateList2 = this.selected;
                FuturesMarketState futuresMarketState2 = this.marketState;
                if (snapshotStateList2.contains(futuresMarketState2.getMarket())) {
                    snapshotStateList2.remove(futuresMarketState2.getMarket());
                } else {
                    snapshotStateList2.add(futuresMarketState2.getMarket());
                }
                return Unit.INSTANCE;
        }
    }
}
