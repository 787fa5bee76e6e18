package com.solsalio.allin.ui.page.spot

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.data.SpotOrder
import com.solsalio.allin.data.SpotTickerData
import com.solsalio.allin.ui.dialog.trades.spot.showSpotOrderConfirmBottomSheetDialog
import com.solsalio.allin.utils.formatDecimal

/**
 * What the spot page reports to [SpotViewModel] through [dispatchEvent]. side 2 is buy and 1 sell;
 * tradeType 1 is a limit order and 2 a market order.
 */
sealed class SpotEvent {
    data object OnInit : SpotEvent()
    data object OnRefresh : SpotEvent()
    data class OnResume(val tickerData: SpotTickerData?) : SpotEvent()
    data class OnTickerChange(val tickerData: SpotTickerData?) : SpotEvent()
    data class OnKLineTabChange(val me: SpotTickerData, val interval: String) : SpotEvent()
    data class OnSideChange(val side: Int) : SpotEvent()
    data class OnTradeTypeChange(val tradeType: Int) : SpotEvent()
    data class OnPriceChange(val price: String) : SpotEvent()
    data class OnQuantityChange(val quantity: String) : SpotEvent()
    data class OnSliderChange(val value: Double) : SpotEvent()
    data class OnPriceClicked(val price: Double) : SpotEvent()
    data class OnSubmit(val context: Context) : SpotEvent()
    data class OnCancelOrder(val order: SpotOrder) : SpotEvent()
}

/**
 * Turns a page event into the view model's actions. Typed price and quantity go through
 * [SpotInputHandler], which drops text with too many decimals.
 */
fun SpotViewModel.dispatchEvent(event: SpotEvent) {
    when (event) {
        // The first load runs only while no ticker is held, so coming back keeps the pair shown.
        is SpotEvent.OnInit -> if (state.value.tickerData == null) {
            onAction(SpotViewModel.UiAction.LoadData())
        }

        is SpotEvent.OnRefresh -> onAction(SpotViewModel.UiAction.LoadData(state.value.tickerData?.symbol ?: ""))

        // Before the first load sets a ticker, resuming subscribes nothing.
        is SpotEvent.OnResume -> if (event.tickerData != null) {
            subscribePrivateTopics()
            subscribeMarketData()
            // Every resume reloads the orders; with no user the list loads empty.
            sendEvent(SpotViewModel.ViewEvent.RefreshOrder)
        }

        // LoadData already fetches depth, trades and candles for a new ticker.
        is SpotEvent.OnTickerChange -> Unit

        is SpotEvent.OnKLineTabChange -> onAction(SpotViewModel.UiAction.ChangeKLineInterval(event.interval))
        is SpotEvent.OnSideChange -> onAction(SpotViewModel.UiAction.ChangeSide(event.side))
        is SpotEvent.OnTradeTypeChange -> onAction(SpotViewModel.UiAction.ChangeOrderType(event.tradeType))
        is SpotEvent.OnPriceChange -> SpotInputHandler(0, this, mutableStateOf(state.value))(event.price)
        is SpotEvent.OnQuantityChange -> SpotInputHandler(1, this, mutableStateOf(state.value))(event.quantity)
        is SpotEvent.OnSliderChange -> SpotInputHandler(2, this, mutableStateOf(state.value))(event.value)

        // A tapped book row becomes the price, cut to the pair's price decimals (4 without a ticker).
        is SpotEvent.OnPriceClicked -> onAction(
            SpotViewModel.UiAction.ChangePrice(
                event.price.formatDecimal(0, state.value.tickerData?.frmFixed ?: 4, false)
            )
        )

        // The confirm sheet opens only for a valid order; a limit order follows the limit-order
        // confirm preference and every other type the market-order one.
        is SpotEvent.OnSubmit -> if (validateOrder()) {
            showSpotOrderConfirmBottomSheetDialog(
                context = event.context,
                viewState = state,
                needConfirm = if (state.value.orderType == 1) AppConfig.Pref.isShowLimitOrder else AppConfig.Pref.isShowMarketOrder,
                onConfirm = SpotUiActionSender(this, 2)
            )
        }

        is SpotEvent.OnCancelOrder -> onAction(SpotViewModel.UiAction.DoCancelOrder(event.order))
    }
}
