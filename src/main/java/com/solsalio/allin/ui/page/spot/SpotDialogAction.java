/*
 * Opens one of two spot trading dialogs from a no-argument callback, reading the spot ViewState
 * from the MutableState each time it runs rather than at construction. The order type sheet gets
 * the current order type; the cancel-all dialog gets a market filter, a stored preference and a
 * sender that dispatches the cancel-all action.
 */
package com.solsalio.allin.ui.page.spot;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.solsalio.allin.config.AppConfig;
import com.solsalio.allin.data.SpotTickerData;
import com.solsalio.allin.ui.dialog.trades.spot.SpotDialogKt;
import com.solsalio.allin.ui.dialog.trades.spot.SpotOrderCancelAllKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class SpotDialogAction implements Function0 {
    // 0 shows the order type sheet, any other value the cancel-all dialog
    public final int variant;
    public final Context context;
    public final MutableState state;
    public final SpotViewModel viewModel;

    public SpotDialogAction(Context context, MutableState mutableState, SpotViewModel spotViewModel, int i) {
        this.variant = i;
        this.context = context;
        this.state = mutableState;
        this.viewModel = spotViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        String market;
        Unit unit = Unit.INSTANCE;
        int i = this.variant;
        SpotViewModel spotViewModel = this.viewModel;
        Context context = this.context;
        MutableState mutableState = this.state;
        switch (i) {
            case 0:
                SpotDialogKt.showSpotOrderTypeSheet(context, ((SpotViewModel.ViewState) mutableState.getValue()).orderType, new androidx.lifecycle.a_2(spotViewModel, 26));
                return unit;
            default:
                // Market stays the ticker's market only when a ticker with a non-null market
                // exists and isHideOtherMarket is true; hidden others on market "BTC-USDT" give
                // "BTC-USDT", while shown others or no ticker give "".
                SpotTickerData spotTickerData = ((SpotViewModel.ViewState) mutableState.getValue()).tickerData;
                if (spotTickerData == null || (market = spotTickerData.getMarket()) == null) {
                    market = "";
                } else if (!((SpotViewModel.ViewState) mutableState.getValue()).isHideOtherMarket) {
                    market = null;
                }
                // Catches the null set when other markets are shown, so the dialog never receives
                // null.
                if (market == null) {
                    market = "";
                }
                AppConfig.Pref pref = AppConfig.Pref.INSTANCE;
                // The preference is read through its Kotlin delegate, which needs the matching
                // KProperty from the delegated property table.
                KProperty property = AppConfig.Pref.delegatedProperties[25];
                boolean booleanValue = (Boolean) AppConfig.Pref.spotCancelAllConfirmDelegate.getValue(pref, property);
                // SpotUiActionSender with variant 5 sends DoCancelAllOrder to the view model when
                // the dialog invokes it.
                SpotOrderCancelAllKt.showSpotOrderCancelAllDialog(context, market, booleanValue, new SpotUiActionSender(spotViewModel, 5));
                return unit;
        }
    }
}
