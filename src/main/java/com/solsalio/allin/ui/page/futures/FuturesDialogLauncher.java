/*
 * Opens one of the futures page dialogs, chosen by a type code, using the
 * FuturesViewModel.ViewState held in the shared MutableState. The codes are leverage (0), entrust
 * type (1), a stock/money menu (2), close-all-positions (3) and cancel-all-orders (any other
 * code). Each branch reads the state when the callback runs and replaces missing market data with
 * an empty string or a dash. Each dialog's result goes back to the same view model through
 * FuturesActionHandler, FuturesInputHandler or FuturesActionDispatcher.
 */
package com.solsalio.allin.ui.page.futures;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.solsalio.allin.config.AppConfig;
import com.solsalio.allin.data.FuturesMarketData;
import com.solsalio.allin.data.FuturesMarketState;
import com.solsalio.allin.ui.dialog.common.MenuKt;
import com.solsalio.allin.ui.dialog.trades.futures.FuturesCancelAllOrderKt;
import com.solsalio.allin.ui.dialog.trades.futures.FuturesCloseAllPositionKt;
import com.solsalio.allin.ui.dialog.trades.futures.FuturesDialogKt;
import com.solsalio.allin.ui.dialog.trades.futures.FuturesLeverageKt;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

public final class FuturesDialogLauncher implements Function0 {
    public final int type;
    public final Context context;
    public final FuturesViewModel viewModel;
    public final MutableState state;

    /**
     * This three-argument form always selects the leverage dialog.
     */
    public FuturesDialogLauncher(Context context, MutableState mutableState, FuturesViewModel futuresViewModel) {
        this.type = 0;
        this.context = context;
        this.viewModel = futuresViewModel;
        this.state = mutableState;
    }

    /**
     * Any type above 3 selects the cancel-all-orders dialog.
     */
    public FuturesDialogLauncher(Context context, MutableState mutableState, FuturesViewModel futuresViewModel, int i) {
        this.type = i;
        this.context = context;
        this.state = mutableState;
        this.viewModel = futuresViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unitA;
        switch (this.type) {
            case 0:
                // State is read from the MutableState at click time, not captured at construction,
                // so the dialog reflects the latest view state.
                FuturesMarketState futuresMarketState = ((FuturesViewModel.ViewState) this.state.getValue()).marketState;
                String market = futuresMarketState != null ? futuresMarketState.getMarket() : null;
                // A missing market state or market name becomes an empty string, so the dialog
                // always receives non-null text.
                if (market == null) {
                    market = "";
                }
                // The current leverage is passed as its String.valueOf text.
                String strValueOf = String.valueOf(((FuturesViewModel.ViewState) this.state.getValue()).leverage);
                FuturesMarketData futuresMarketData = ((FuturesViewModel.ViewState) this.state.getValue()).marketConfig;
                List leverages = futuresMarketData != null ? futuresMarketData.getLeverages() : null;
                // Without a market config, the dialog gets an empty list of leverages instead of
                // null.
                if (leverages == null) {
                    leverages = EmptyList.INSTANCE;
                }
                // The view model's leverageFlow is handed to the dialog, and the user's pick comes
                // back through FuturesActionHandler type 1.
                FuturesLeverageKt.showLeverageDialog(this.context, market, strValueOf, leverages, this.viewModel.leverageFlow, new FuturesActionHandler(this.viewModel, 1));
                unitA = Unit.INSTANCE;
                break;
            case 1:
                // The current entrust code preselects the dialog, and the pick returns through
                // FuturesActionHandler type 2.
                FuturesDialogKt.showEntrustTypeDialog(this.context, ((FuturesViewModel.ViewState) this.state.getValue()).entrust, new FuturesActionHandler(this.viewModel, 2));
                unitA = Unit.INSTANCE;
                break;
            case 2:
                FuturesViewModel.ViewState viewState = (FuturesViewModel.ViewState) this.state.getValue();
                FuturesMarketData futuresMarketData2 = viewState.marketConfig;
                String stock = "-";
                // The assignment inside the condition keeps the stock name when there is one; a
                // null config or null stock leaves "-". For example, a config with stock AAA and
                // no money name gives the options AAA and "-".
                if (futuresMarketData2 == null || (stock = futuresMarketData2.getStock()) == null) {
                    stock = "-";
                }
                FuturesMarketData futuresMarketData3 = viewState.marketConfig;
                String money = "-";
                if (futuresMarketData3 == null || (money = futuresMarketData3.getMoney()) == null) {
                    money = "-";
                }
                List listO = CollectionsKt.O(new String[]{stock, money});
                String str = "-";
                // The preselected entry follows isCurrencyBased: the stock name when it is true
                // and the money name otherwise, with "-" when that name is missing.
                if (((FuturesViewModel.ViewState) this.state.getValue()).isCurrencyBased) {
                    FuturesMarketData futuresMarketData4 = viewState.marketConfig;
                    if (futuresMarketData4 != null) {
                        String stock2 = futuresMarketData4.getStock();
                        if (stock2 != null) {
                            str = stock2;
                        }
                    }
                } else {
                    FuturesMarketData futuresMarketData5 = viewState.marketConfig;
                    if (futuresMarketData5 != null) {
                        String money2 = futuresMarketData5.getMoney();
                        if (money2 != null) {
                            str = money2;
                        }
                    }
                }
                // The choice is handled by FuturesInputHandler type 6, which also receives the
                // shared state.
                MenuKt.showMenuDialog(this.context, listO, str, new FuturesInputHandler(this.viewModel, this.state, 6), 2);
                unitA = Unit.INSTANCE;
                break;
            case 3:
                FuturesMarketState futuresMarketState2 = ((FuturesViewModel.ViewState) this.state.getValue()).marketState;
                String market2 = futuresMarketState2 != null ? futuresMarketState2.getMarket() : null;
                // The market is passed only when isHideOtherContracts is set. Otherwise the dialog
                // gets an empty string, as it also does when the market is missing.
                String str2 = (market2 == null || !((FuturesViewModel.ViewState) this.state.getValue()).isHideOtherContracts) ? null : market2;
                if (str2 == null) {
                    str2 = "";
                }
                // The confirmation flag comes from an AppConfig preference delegate. On confirm,
                // FuturesActionDispatcher type 5 sends DoCloseAllPosition.
                FuturesCloseAllPositionKt.showFuturesCloseAllPositionBottomSheetDialog(this.context, str2, ((Boolean) AppConfig.Pref.closeAllPositionConfirmDelegate.getValue(AppConfig.Pref.INSTANCE, AppConfig.Pref.$$delegatedProperties[21])).booleanValue(), new FuturesActionDispatcher(this.viewModel, 5));
                unitA = Unit.INSTANCE;
                break;
            default:
                FuturesMarketState futuresMarketState3 = ((FuturesViewModel.ViewState) this.state.getValue()).marketState;
                String market3 = futuresMarketState3 != null ? futuresMarketState3.getMarket() : null;
                // Uses the same market rule as the close-all branch: the market is passed only
                // when other contracts are hidden.
                String str3 = (market3 == null || !((FuturesViewModel.ViewState) this.state.getValue()).isHideOtherContracts) ? null : market3;
                if (str3 == null) {
                    str3 = "";
                }
                // Uses a separate preference delegate for the confirmation flag. On confirm,
                // FuturesActionDispatcher type 9 falls to its default branch and sends
                // DoCancelAllOrder.
                FuturesCancelAllOrderKt.showCancelAllOrderDialog(this.context, str3, ((Boolean) AppConfig.Pref.cancelAllOrderConfirmDelegate.getValue(AppConfig.Pref.INSTANCE, AppConfig.Pref.$$delegatedProperties[22])).booleanValue(), new FuturesActionDispatcher(this.viewModel, 9));
                unitA = Unit.INSTANCE;
                break;
        }
        return unitA;
    }
}
