/*
 * Drives a futures trading screen by holding one immutable ViewState (ticker, market config, order
 * book, last trade, order-form inputs, the user's positions and orders, and a candle series) and
 * replacing it through setState. The UI sends UiAction values to handleAction, which starts one
 * coroutine per action and either changes the state at once or calls a loader or trade call backed
 * by FuturesRepository. The market table is shared through FuturesHelper and fetched once;
 * LoadData then picks a market, loads book, trades, candles and user lists, and subscribes the
 * socket topics. Socket pushes collected from init go through onSocketEvent, which edits the
 * snapshot lists in place and shares positions and assets with FuturesHelper and AssetsHelper.
 * Trade calls reset isLoading in a finally block and refetch positions and orders only while the
 * socket is down, since pushes keep them current otherwise.
 */
package com.solsalio.allin.ui.page.futures

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.viewModelScope
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.data.FuturesConditional
import com.solsalio.allin.data.FuturesMarketData
import com.solsalio.allin.data.FuturesMarketDeal
import com.solsalio.allin.data.FuturesMarketDepth
import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.data.FuturesOrder
import com.solsalio.allin.data.FuturesPosition
import com.solsalio.allin.data.FuturesPositionMargin
import com.solsalio.allin.net.ws.FuturesWebSocketHelper
import com.solsalio.allin.net.ws.data.TopicSubscription
import com.solsalio.allin.net.ws.event.FuturesWebSocketViewEvent
import com.solsalio.allin.repository.FuturesRepository
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.helper.FuturesHelper
import com.solsalio.allin.ui.helper.findFuturesAsset
import com.solsalio.allin.ui.helper.getFuturesAvailable
import com.solsalio.allin.utils.ext.isLoggedIn
import com.solsalio.allin.utils.ext.launchSafely
import com.solsalio.allin.utils.ext.localizedString
import com.solsalio.allin.utils.ext.toast
import com.solsalio.allin.utils.ext.toDoubleValue
import com.solsalio.allin.utils.ext.toJson
import com.solsalio.allin.utils.formatDecimal
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Every network read and trade goes through repository; the shared tables live in FuturesHelper,
 * AssetsHelper and FuturesWebSocketHelper, so more than one instance of this view model works on
 * the same shared data.
 */
class FuturesViewModel(
    private val repository: FuturesRepository
) : BaseViewModel<FuturesViewModel.ViewState, FuturesViewModel.ViewEvent>() {
    /**
     * Holds the coroutine of the latest loadKLine or loadMoreKLine call; each new load overwrites
     * it without cancelling the earlier one, and only resubscribe cancels it.
     */
    private var job: Job? = null

    /**
     * Every input the screen can send; the Do* actions and LoadPositionMargin all set isLoading to
     * true before their call, and the called method clears it in a finally block.
     */
    sealed class UiAction {
        /**
         * An empty market makes newMarketData fall back to the saved market, then to the first
         * listed one.
         */
        data class LoadData(val market: String = "") : UiAction()

        /**
         * Switches curDepthType between 1 and 2; from the initial 0 the first toggle gives 1.
         */
        data object ToggleDepthType : UiAction()
        data object ChangeHideOtherContracts : UiAction()

        /**
         * The merge value goes to the depth request as given, or as null when empty, and to the
         * depth subscription as "0" when empty.
         */
        data class ChangeMerge(val merge: String) : UiAction()

        /**
         * Like ChangeLeverage and ChangeIsCurrencyBased, this also clears the typed price and
         * size.
         */
        data class ChangePositionType(val positionType: Int) : UiAction()

        data class ChangeLeverage(val leverage: Int) : UiAction()

        data class ChangeIsCurrencyBased(val isCurrencyBased: Boolean) : UiAction()

        /**
         * entrust 1 prices the order with the typed price, 2 with the best book price, and 3 is a
         * conditional order whose price source follows conditionalPriceType; every change clears
         * price and size.
         */
        data class ChangeEntrust(val type: Int) : UiAction()

        /**
         * In placeConditionalOrder, type 3 takes the current price from the book's signPrice and
         * any other type takes the last trade price.
         */
        data class ChangeConditionalTriggerPriceType(val type: Int) : UiAction()

        data class ChangePrice(val value: String) : UiAction()

        data class ChangeSize(val value: String) : UiAction()

        data class ChangeTakeProfitPrice(val value: String) : UiAction()

        data class ChangeStopLossPrice(val value: String) : UiAction()

        data class ChangeConditionalTriggerPrice(val value: String) : UiAction()

        /**
         * Type 1 sends the typed price with the conditional order; any other type sends no price.
         */
        data class ChangeConditionalPriceType(val type: Int) : UiAction()

        /**
         * Turning it on fills both take-profit and stop-loss with the current last price; turning
         * it off clears both.
         */
        data object ToggleCheckMarketTpSl : UiAction()

        /**
         * The value is one of the keys that getKLineType maps; it is also saved as the default for
         * the next ViewState.
         */
        data class ChangeKLineInterval(val interval: String) : UiAction()

        data object LoadKLine : UiAction()

        data object LoadMoreKLine : UiAction()

        /**
         * side 1 sells and side 2 buys, the same coding placeOrder and placeConditionalOrder use.
         */
        data class DoMarketOrder(val side: Int) : UiAction()

        data class DoLimitOrder(val side: Int) : UiAction()

        data class DoConditionalOrder(val side: Int) : UiAction()

        data class DoCancelOrder(val order: FuturesOrder) : UiAction()

        data class DoCancelConditionalOrder(val conditional: FuturesConditional) : UiAction()

        /**
         * Like DoCancelAllConditionalOrder and DoCloseAllPosition, this acts only on the loaded
         * market while isHideOtherContracts is set, and on all markets otherwise.
         */
        data object DoCancelAllOrder : UiAction()

        data object DoCancelAllConditionalOrder : UiAction()

        /**
         * priceType is sent as the trigger type of both the take-profit and the stop-loss.
         */
        data class DoChangeTpSl(
            val position: FuturesPosition, val takeProfitPrice: String, val stopLossPrice: String,
            val priceType: Int
        ) : UiAction()

        data class DoCloseLimitPosition(
            val position: FuturesPosition, val price: String, val quantity: String,
        ) : UiAction()

        data class DoCloseMarketPosition(
            val position: FuturesPosition, val quantity: String,
        ) : UiAction()

        data object DoCloseAllPosition : UiAction()

        /**
         * The margin data does not go into the state; it comes back as a ShowPositionMarginDialog
         * event.
         */
        data class LoadPositionMargin(
            val position: FuturesPosition
        ) : UiAction()

        data class DoAddPosition(
            val position: FuturesPosition,
            val price: String,
            val quantity: String,
            val entrust: Int
        ) : UiAction()

        /**
         * type 1 adds margin and any other value removes it, and the success toast follows the
         * same split.
         */
        data class DoChangePositionMargin(
            val market: String,
            val positionId: Long,
            val type: Int,
            val quantity: String
        ) : UiAction()
    }

    /**
     * One-shot events sent through sendEvent; the only kind carries a position together with its
     * freshly loaded margin data.
     */
    sealed class ViewEvent : IViewEvent {

        data class ShowPositionMarginDialog(
            val position: FuturesPosition,
            val positionMargin: FuturesPositionMargin
        ) : ViewEvent()
    }

    /**
     * Snapshot of the whole screen, replaced with copy on every change. The three user lists and
     * the candle list are SnapshotStateList instances that onSocketEvent and loadMoreKLine change
     * in place and then pass back through copy, so the old and new state can share the same list
     * object. The first value of kLineData flags how the series last changed: 0 full reload, 1
     * live update, 2 older candles put in front.
     */
    data class ViewState(
        val marketState: FuturesMarketState? = null,
        val marketConfig: FuturesMarketData? = null,
        val marketDepthData: FuturesMarketDepth? = null,
        val marketTrade: FuturesMarketDeal? = null,
        val merge: String = "",
        val positionType: Int = 2,
        val leverage: Int = 20,
        val entrust: Int = 1,
        val curDepthType: Int = 0,
        val isCurrencyBased: Boolean = true,
        val price: String = "",
        val size: String = "",
        val conditionalTriggerPriceType: Int = 3,
        val conditionalTriggerPrice: String = "",
        val conditionalPriceType: Int = 2,
        val takeProfitPrice: String = "",
        val stopLossPrice: String = "",
        val isCheckMarketTpSl: Boolean = false,
        val isHideOtherContracts: Boolean = false,
        val pendingPositionList: SnapshotStateList<FuturesPosition> = mutableStateListOf<FuturesPosition>(),
        val pendingOrderList: SnapshotStateList<FuturesOrder> = mutableStateListOf<FuturesOrder>(),
        val conditionalOrderList: SnapshotStateList<FuturesConditional> = mutableStateListOf<FuturesConditional>(),
        val kLineData: Pair<Int, SnapshotStateList<List<String>>> = Pair(
            0,
            mutableStateListOf<List<String>>()
        ),
        val curKLineInterval: String =
            AppConfig.Pref.kLineInterval.let { interval ->
                if (interval in listOf("Line", "15m", "1h", "4h", "12h", "1d")) {
                    // A saved interval is kept only if it is one of these six; anything else,
                    // including 1m or 1w that getKLineType also maps, falls back to 15m.
                    interval
                } else {
                    "15m"
                }
            },
        val isLoading: Boolean = false,
    ) : IViewState {

        // A size ending in % is read as a share of getBuyQuantity: with size "50%" and a buy
        // quantity of 2.0, the result is 2.0 × 50 × 0.01 = 1.0. It is formatted with amountPrec
        // when sizing in coin and moneyPrec when sizing in money. Any other size comes back
        // exactly as typed.
        fun getBuySizePercent(): String {
            if (size.contains("%")) {
                val quantity = getBuyQuantity().toDoubleValue()
                val newSize = (quantity * size.replace("%", "").toDoubleValue() * 0.01)
                return newSize.formatDecimal(
                    precision = if (isCurrencyBased) marketConfig?.amountPrec
                        ?: 0 else marketConfig?.moneyPrec ?: 0,
                    movingPrecision = if (isCurrencyBased) marketConfig?.amountPrec
                        ?: 8 else marketConfig?.moneyPrec ?: 8,
                )
            }

            return size
        }

        // Same as getBuySizePercent, but the percentage is taken of getSellQuantity, which uses
        // the best bid instead of the best ask.
        fun getSellSizePercent(): String {
            if (size.contains("%")) {
                val quantity = getSellQuantity().toDoubleValue()
                val newSize = (quantity * size.replace("%", "").toDoubleValue() * 0.01)
                return newSize.formatDecimal(
                    precision = if (isCurrencyBased) marketConfig?.amountPrec
                        ?: 0 else marketConfig?.moneyPrec ?: 0,
                    movingPrecision = if (isCurrencyBased) marketConfig?.amountPrec
                        ?: 8 else marketConfig?.moneyPrec ?: 8,
                )
            }

            return size
        }

        // Turns the UI interval into the period string that the kline request, the kline
        // subscription and the socket filter in onSocketEvent all use, so a change here changes
        // which pushes are accepted. "Line" is drawn from 1-minute candles, and an unknown
        // interval gives an empty period.
        fun getKLineType(): String {
            return when (curKLineInterval) {
                "Line" -> {
                    "1min"
                }

                "1m" -> {
                    "1min"
                }

                "5m" -> {
                    "5min"
                }

                "10m" -> {
                    "10min"
                }

                "15m" -> {
                    "15min"
                }

                "30m" -> {
                    "30min"
                }

                "1h" -> {
                    "1hour"
                }

                "4h" -> {
                    "4hour"
                }

                "6h" -> {
                    "6hour"
                }

                "12h" -> {
                    "12hour"
                }

                "1d" -> {
                    "1day"
                }

                "1w" -> {
                    "1week"
                }

                else -> {
                    ""
                }
            }
        }

        // Margin a buy needs: the size (after resolving a percentage) times the price when sizing
        // in coin, divided by leverage. For example 0.1 coin at 50000 with leverage 20 gives 0.1 ×
        // 50000 / 20 = 250, formatted to moneyPrec. It returns "-" whenever an input it needs is
        // missing.
        fun getBuyTotal(): String {
            // No quote asset in the config, or no futures asset found for it, means no total.
            marketConfig?.money?.let { it.findFuturesAsset() } ?: return "-"
            // A limit order with no price or a size that reads as zero has no total.
            if ((price.toDoubleValue() == 0.0 && entrust == 1) || getBuySizePercent().toDoubleValue() == 0.0) return "-"
            val depth = marketDepthData
            // A market buy is valued at the best ask, so an empty ask side gives no total.
            if (entrust == 2) {
                if (depth?.asks == null || depth.asks.isNullOrEmpty()) return "-"
            }

            // A conditional buy uses the typed price under conditionalPriceType 1 and the best ask
            // under type 2, so each case first checks that its price exists.
            if (entrust == 3) {
                if (price.toDoubleValue() == 0.0 && conditionalPriceType == 1) return "-"
                if (conditionalPriceType == 2) {
                    if (depth?.asks == null || depth.asks.isNullOrEmpty()) return "-"
                }
            }

            // Calculate buy total
            return if (entrust == 1) {
                // Sizing in money the size is already an amount of money, so only leverage divides
                // it: 500 at leverage 20 gives 25.
                var bt = getBuySizePercent().toDoubleValue()
                if (isCurrencyBased) bt *= price.toDoubleValue()
                bt /= leverage
                bt.formatDecimal(
                    precision = marketConfig?.moneyPrec ?: 0,
                    movingPrecision = marketConfig?.moneyPrec ?: 0,
                )
            } else if (entrust == 2) {
                var bt = getBuySizePercent().toDoubleValue()
                if (isCurrencyBased) {
                    // The !! relies on the ask-side check made for entrust 2 above.
                    bt *= depth!!.asks!!.first().first()
                }
                bt /= leverage
                bt.formatDecimal(
                    precision = marketConfig?.moneyPrec ?: 0,
                    movingPrecision = marketConfig?.moneyPrec ?: 0
                )
            } else if (entrust == 3) {
                if (conditionalPriceType == 1) {
                    var bt = getBuySizePercent().toDoubleValue()
                    if (isCurrencyBased) bt *= price.toDoubleValue()
                    bt /= leverage
                    bt.formatDecimal(
                        precision = marketConfig?.moneyPrec ?: 0,
                        movingPrecision = marketConfig?.moneyPrec ?: 0,
                    )
                } else {
                    var bt = getBuySizePercent().toDoubleValue()
                    // This branch is reached only under conditionalPriceType 2, whose ask-side
                    // check above makes the !! hold.
                    if (isCurrencyBased) bt *= depth!!.asks!!.first().first()
                    bt /= leverage
                    bt.formatDecimal(
                        precision = marketConfig?.moneyPrec ?: 0,
                        movingPrecision = marketConfig?.moneyPrec ?: 0
                    )
                }
            } else {
                "-"
            }
        }

        // Mirror of getBuyTotal for selling: the same checks and formula, with the best bid in
        // place of the best ask and getSellSizePercent as the size.
        fun getSellTotal(): String {
            marketConfig?.money?.let { it.findFuturesAsset() } ?: return "-"
            if ((price.toDoubleValue() == 0.0 && entrust == 1) || getSellSizePercent().toDoubleValue() == 0.0) return "-"
            val depth = marketDepthData
            if (entrust == 2) {
                if (depth?.bids == null || depth.bids.isNullOrEmpty()) return "-"
            }

            if (entrust == 3) {
                if (price.toDoubleValue() == 0.0 && conditionalPriceType == 1) return "-"
                if (conditionalPriceType == 2) {
                    if (depth?.bids == null || depth.bids.isNullOrEmpty()) return "-"
                }
            }

            // Calculate sell total
            return if (entrust == 1) {
                var bt = getSellSizePercent().toDoubleValue()
                if (isCurrencyBased) bt *= price.toDoubleValue()
                bt /= leverage
                bt.formatDecimal(
                    precision = marketConfig?.moneyPrec ?: 0,
                    movingPrecision = marketConfig?.moneyPrec ?: 0,
                )
            } else if (entrust == 2) {
                var bt = getSellSizePercent().toDoubleValue()
                // The !! relies on the bid-side check made for entrust 2 above.
                if (isCurrencyBased) bt *= depth?.bids!!.first().first()
                bt /= leverage
                bt.formatDecimal(
                    precision = marketConfig?.moneyPrec ?: 0,
                    movingPrecision = marketConfig?.moneyPrec ?: 0
                )
            } else if (entrust == 3) {
                if (conditionalPriceType == 1) {
                    var bt = getSellSizePercent().toDoubleValue()
                    if (isCurrencyBased) bt *= price.toDoubleValue()
                    bt /= leverage
                    bt.formatDecimal(
                        precision = marketConfig?.moneyPrec ?: 0,
                        movingPrecision = marketConfig?.moneyPrec ?: 0,
                    )
                } else {
                    var bt = getSellSizePercent().toDoubleValue()
                    // This branch is reached only under conditionalPriceType 2, whose bid-side
                    // check above makes the !! hold.
                    if (isCurrencyBased) bt *= depth?.bids!!.first().first()
                    bt /= leverage
                    bt.formatDecimal(
                        precision = marketConfig?.moneyPrec ?: 0,
                        movingPrecision = marketConfig?.moneyPrec ?: 0
                    )
                }
            } else {
                "-"
            }
        }

        // Largest buy the balance allows: available × leverage / (1 + feeExt × leverage), then
        // divided by the price when sizing in coin. With 100 available, leverage 20 and feeExt
        // 0.0005 that is 2000 / 1.01 ≈ 1980.20 in money, or about 0.0396 coin at price 50000.
        // getBuySizePercent scales percentages against this value.
        fun getBuyQuantity(): String {
            val money = marketConfig?.money ?: return "-"
            money.findFuturesAsset() ?: return "-"
            // A zero balance gives "-" instead of a quantity of zero.
            if (money.getFuturesAvailable() == 0.0) return "-"
            val leverage = leverage
            val depth = marketDepthData
            val isCurrencyBased = isCurrencyBased
            var bQuantity = ""
            // Limit orders and conditional orders with an entered price (type 1) are sized against
            // the typed price.
            if (entrust == 1 || (entrust == 3 && conditionalPriceType == 1)) {
                //按价格买
                bQuantity = if (price.toDoubleValue() == 0.0) {
                    val priceBuy = depth?.asks?.firstOrNull()?.first() ?: 0.0
                    if (priceBuy > 0) {
                        var bQuantityDb =
                            ((money.getFuturesAvailable() * leverage) / (1 + (marketConfig?.feeExt
                                ?: 0.0) * leverage))
                        //按币计价
                        if (isCurrencyBased) bQuantityDb /= depth?.asks?.firstOrNull()?.first()!!
                        bQuantityDb.formatDecimal(
                            precision = if (isCurrencyBased) marketConfig?.amountPrec ?: 0 else marketConfig?.moneyPrec
                                ?: 0,
                            movingPrecision = if (isCurrencyBased) marketConfig?.amountPrec
                                ?: 0 else marketConfig?.moneyPrec ?: 0,
                        )
                    } else {
                        "-"
                    }
                } else {
                    var bQuantityDb =
                        ((money.getFuturesAvailable() * leverage) / (1 + (marketConfig?.feeExt ?: 0.0) * leverage))
                    //按币计价
                    if (isCurrencyBased) bQuantityDb /= price.toDoubleValue()
                    bQuantityDb.formatDecimal(
                        precision = if (isCurrencyBased) marketConfig?.amountPrec ?: 0 else marketConfig?.moneyPrec
                            ?: 0,
                        movingPrecision = if (isCurrencyBased) marketConfig?.amountPrec
                            ?: 0 else marketConfig?.moneyPrec ?: 0,
                    )
                }
            } else {
                // Market orders and conditional orders at market (type 2) are sized against the
                // best ask.
                val priceBuy =
                    depth?.asks?.firstOrNull()?.first() ?: 0.0
                bQuantity = if (priceBuy > 0) {
                    var bQuantityDb =
                        ((money.getFuturesAvailable() * leverage) / (1 + (marketConfig?.feeExt ?: 0.0) * leverage))
                    //按币计价
                    if (isCurrencyBased) bQuantityDb /= depth?.asks?.firstOrNull()?.first()!!
                    bQuantityDb.formatDecimal(
                        precision = if (isCurrencyBased) marketConfig?.amountPrec ?: 0 else marketConfig?.moneyPrec
                            ?: 0,
                        movingPrecision = if (isCurrencyBased) marketConfig?.amountPrec
                            ?: 0 else marketConfig?.moneyPrec ?: 0,
                    )
                } else {
                    "-"
                }
            }
            // A negative result is shown as 0.0.
            return if (bQuantity.toDoubleValue() < 0) "0.0" else bQuantity
        }

        // Same formula as getBuyQuantity, so the money amount is identical; only the price used
        // for coin sizing differs, being the best bid.
        fun getSellQuantity(): String {
            val money = marketConfig?.money ?: return "-"
            money.findFuturesAsset() ?: return "-"
            if (money.getFuturesAvailable() == 0.0) return "-"
            val leverage = leverage
            val depth = marketDepthData
            val isCurrencyBased = isCurrencyBased
            var bQuantity = ""
            if (entrust == 1 || (entrust == 3 && conditionalPriceType == 1)) {
                //按价格卖
                bQuantity = if (price.toDoubleValue() == 0.0) {
                    // Despite its name, priceBuy here holds the best bid.
                    val priceBuy = depth?.bids?.firstOrNull()?.first() ?: 0.0
                    if (priceBuy > 0) {
                        var bQuantityDb = ((money.getFuturesAvailable() * leverage) / (1 + (marketConfig?.feeExt
                            ?: 0.0) * leverage))
                        //按币计价
                        if (isCurrencyBased) bQuantityDb /= depth?.bids?.firstOrNull()?.first()!!
                        bQuantityDb.formatDecimal(
                            precision = if (isCurrencyBased) marketConfig?.amountPrec ?: 0 else marketConfig?.moneyPrec
                                ?: 0,
                            movingPrecision = if (isCurrencyBased) marketConfig?.amountPrec
                                ?: 0 else marketConfig?.moneyPrec ?: 0,
                        )
                    } else {
                        "-"
                    }
                } else {
                    var bQuantityDb =
                        ((money.getFuturesAvailable() * leverage) / (1 + (marketConfig?.feeExt ?: 0.0) * leverage))
                    //按币计价
                    if (isCurrencyBased) bQuantityDb /= price.toDoubleValue()
                    bQuantityDb.formatDecimal(
                        precision = if (isCurrencyBased) marketConfig?.amountPrec ?: 0 else marketConfig?.moneyPrec
                            ?: 0,
                        movingPrecision = if (isCurrencyBased) marketConfig?.amountPrec
                            ?: 0 else marketConfig?.moneyPrec ?: 0,
                    )
                }
            } else {
                val priceBuy =
                    depth?.bids?.firstOrNull()?.first() ?: 0.0
                bQuantity = if (priceBuy > 0) {
                    var bQuantityDb =
                        ((money.getFuturesAvailable() * leverage) / (1 + (marketConfig?.feeExt ?: 0.0) * leverage))
                    //按币计价
                    if (isCurrencyBased) bQuantityDb /= depth?.bids?.firstOrNull()?.first()!!
                    bQuantityDb.formatDecimal(
                        precision = if (isCurrencyBased) marketConfig?.amountPrec ?: 0 else marketConfig?.moneyPrec
                            ?: 0,
                        movingPrecision = if (isCurrencyBased) marketConfig?.amountPrec
                            ?: 0 else marketConfig?.moneyPrec ?: 0,
                    )
                } else {
                    "-"
                }
            }
            return if (bQuantity.toDoubleValue() < 0) "0.0" else bQuantity
        }
    }

    /**
     * Builds the initial market from the shared market table after the supported markets are
     * fetched, and pending positions are seeded from the shared helper state. Socket pushes are
     * collected for the life of the view model.
     */
    init {
        // getSupportedMarketData has to finish before newMarketData reads the shared table, which
        // is why both run in one coroutine; the positions are copied from FuturesHelper so
        // positions loaded by another screen show at once.
        viewModelScope.launchSafely {
            getSupportedMarketData()
            setState {
                copy(
                    marketState = newMarketData(""),
                    marketConfig = marketConfigOf(newMarketData("")?.market),
                    pendingPositionList = FuturesHelper.state.value.pendingPositionList
                )
            }
        }
        // Collects in its own coroutine so the market setup above is not held up by it; every push
        // is handed to onSocketEvent.
        viewModelScope.launchSafely {
            FuturesWebSocketHelper.events.collect { event -> onSocketEvent(event) }
        }
    }

    /**
     * Starts from the ViewState defaults; the market fields stay null until init or LoadData fills
     * them.
     */
    override fun createInitialState(): ViewState = ViewState()

    /**
     * Each change goes through a reducer on the current state, so two quick updates build on each
     * other instead of one overwriting the other.
     */
    private fun setState(reduce: ViewState.() -> ViewState) = reduceState(reduce)

    /**
     * Each call starts its own coroutine, so actions can overlap; a loader reads state.value when
     * it runs, which already includes any earlier setState that finished.
     */
    fun handleAction(action: UiAction) {
        viewModelScope.launchSafely {
            when (action) {
                UiAction.ChangeHideOtherContracts -> setState { copy(isHideOtherContracts = !isHideOtherContracts) }

                UiAction.ToggleDepthType -> {
                    setState { copy(curDepthType = if (curDepthType == 1) 2 else 1) }
                }

                is UiAction.ChangePositionType -> {
                    // price and size were entered under the old settings, so they are cleared; the
                    // server gets the new margin mode with the next order.
                    setState { copy(price = "", size = "", positionType = action.positionType) }
                }

                is UiAction.ChangeLeverage -> {
                    // As with the position type, the server only learns the new leverage with the
                    // next order, through setLeverageWhenIdle.
                    setState { copy(price = "", size = "", leverage = action.leverage) }
                }

                is UiAction.ChangeIsCurrencyBased -> {
                    setState { copy(price = "", size = "", isCurrencyBased = action.isCurrencyBased) }
                }

                is UiAction.ChangeConditionalTriggerPriceType -> setState {
                    copy(
                        conditionalTriggerPriceType = action.type,
                    )
                }

                is UiAction.ChangeConditionalPriceType -> setState {
                    copy(
                        conditionalPriceType = action.type,
                    )
                }

                is UiAction.ChangeConditionalTriggerPrice -> setState {
                    copy(conditionalTriggerPrice = action.value)
                }

                is UiAction.ChangeMerge -> {
                    // The merge is stored before loadDepth, which reads it from state.
                    // subscribePrivateTopics then subscribes depth with the new merge and also
                    // sends the login and private subscriptions again.
                    setState { copy(merge = action.merge) }
                    loadDepth()
                    subscribePrivateTopics()
                }

                is UiAction.ChangeEntrust -> setState { copy(price = "", size = "", entrust = action.type) }
                is UiAction.ChangePrice -> setState { copy(price = action.value) }
                is UiAction.ChangeSize -> setState { copy(size = action.value) }
                UiAction.ToggleCheckMarketTpSl -> {
                    setState {
                        if (!isCheckMarketTpSl) {
                            // Both prices start from the last price, formatted to up to moneyPrec
                            // decimals (8 when the config is missing), for example 50000.5 in both
                            // fields.
                            copy(
                                takeProfitPrice = marketState?.last?.formatDecimal(0, marketConfig?.moneyPrec ?: 8, false) ?: "",
                                stopLossPrice = marketState?.last?.formatDecimal(0, marketConfig?.moneyPrec ?: 8, false) ?: "",
                                isCheckMarketTpSl = true
                            )
                        } else {
                            copy(takeProfitPrice = "", stopLossPrice = "", isCheckMarketTpSl = false)
                        }
                    }
                }

                is UiAction.ChangeTakeProfitPrice -> setState { copy(takeProfitPrice = action.value) }
                is UiAction.ChangeStopLossPrice -> setState { copy(stopLossPrice = action.value) }
                is UiAction.ChangeKLineInterval -> {
                    // The state changes first because loadKLine and the socket filter read the
                    // period from state; saving the interval makes it the default the next time
                    // the screen opens.
                    setState { copy(curKLineInterval = action.interval) }
                    AppConfig.Pref.saveKLineInterval(action.interval)
                    loadKLine(true)
                }

                UiAction.LoadKLine -> {
                    // Clears the spinner and reloads without setting it again, since loadKLine is
                    // called with showLoading false.
                    setState { copy(isLoading = false) }
                    loadKLine()
                }

                UiAction.LoadMoreKLine -> loadMoreKLine()
                is UiAction.LoadData -> {
                    // The table must be present before newMarketData runs. Both calls use the same
                    // table and return the same market; an unknown market makes both fields null,
                    // and the loaders then return early.
                    getSupportedMarketData()
                    setState {
                        copy(
                            // An empty market in the action falls back to the saved or the first
                            // market of the refreshed market data.
                            marketState = newMarketData(action.market),
                            marketConfig = marketConfigOf(newMarketData(action.market)?.market)
                        )
                    }
                    // Runs after setState so every loader reads the newly chosen market.
                    loadData()
                }

                is UiAction.DoMarketOrder -> {
                    // The spinner set here is cleared in placeOrder's finally block, even when the
                    // order fails.
                    setState { copy(isLoading = true) }
                    placeOrder(false, action.side)
                }

                is UiAction.DoLimitOrder -> {
                    setState { copy(isLoading = true) }
                    placeOrder(true, action.side)
                }

                is UiAction.DoConditionalOrder -> {
                    setState { copy(isLoading = true) }
                    placeConditionalOrder(action.side)
                }

                is UiAction.DoCancelOrder -> {
                    setState { copy(isLoading = true) }
                    cancelOrder(action.order)
                }

                is UiAction.DoCancelConditionalOrder -> {
                    setState { copy(isLoading = true) }
                    cancelConditionalOrder(action.conditional)
                }

                UiAction.DoCancelAllConditionalOrder -> {
                    setState { copy(isLoading = true) }
                    cancelAllConditionalOrders()
                }

                UiAction.DoCancelAllOrder -> {
                    setState { copy(isLoading = true) }
                    cancelAllOrders()
                }

                is UiAction.DoCloseLimitPosition -> {
                    setState { copy(isLoading = true) }
                    doCloseLimitPosition(action.position, action.price, action.quantity)
                }

                is UiAction.DoCloseMarketPosition -> {
                    setState { copy(isLoading = true) }
                    doCloseMarketPosition(action.position, action.quantity)
                }

                UiAction.DoCloseAllPosition -> {
                    setState { copy(isLoading = true) }
                    doCloseAllPosition()
                }

                is UiAction.DoChangeTpSl -> {
                    setState { copy(isLoading = true) }
                    doChangeTpSl(
                        action.position,
                        action.takeProfitPrice,
                        action.stopLossPrice,
                        action.priceType,
                    )
                }

                is UiAction.LoadPositionMargin -> {
                    setState { copy(isLoading = true) }
                    loadPositionMargin(action.position)
                }

                is UiAction.DoAddPosition -> {
                    setState { copy(isLoading = true) }
                    addPosition(action.position, action.price, action.quantity, action.entrust)
                }

                is UiAction.DoChangePositionMargin -> {
                    setState { copy(isLoading = true) }
                    changePositionMargin(
                        action.market,
                        action.positionId,
                        action.type,
                        action.quantity,
                    )
                }
            }
        }
    }

    /**
     * Leverage loads first so the form shows the server's leverage. Depth and trades load one
     * after another, and loadKLine only starts its own coroutine without being waited for. The
     * three user lists load in parallel, and coroutineScope waits for all of them before the
     * socket subscriptions are sent.
     */
    private suspend fun loadData() {
        coroutineScope {
            if (isLoggedIn()) {
                loadUserLeverage()
            }
            loadDepth()
            loadTrade()
            loadKLine(true)
            if (isLoggedIn()) {
                launch { loadUserPendingPositionList() }
                launch { loadUserPendingOrderList() }
                launch { loadUserConditionalOrderList() }
            }
        }
        subscribePrivateTopics()
    }

    /**
     * The market table (states and configs) is shared through FuturesHelper; it is fetched only
     * while it is still empty.
     */
    private suspend fun getSupportedMarketData() {
        // Once filled, the shared table is not fetched again here, so LoadData later reuses it.
        if (FuturesHelper.state.value.marketStateList.isEmpty()) {
            // If either request throws, nothing is stored and the next call fetches both again.
            val marketStateList = repository.getAllMarketState()
            val marketConfigList = repository.getMarketList()
            FuturesHelper.state.value = FuturesHelper.state.value.copy(
                marketStateList = marketStateList,
                marketConfigList = marketConfigList
            )
        }
    }

    /**
     * The requested market, else the saved one, else the first listed. A requested market is
     * saved only when it is listed; an unknown one gives null.
     */
    private fun newMarketData(market: String): FuturesMarketState? {
        // The table is keyed by market name.
        val marketStates = FuturesHelper.state.value.marketStateList
        return if (market.isNotEmpty()) {
            marketStates[market]?.also { AppConfig.Pref.futuresMarket = it.market }
        } else {
            marketStates[AppConfig.Pref.futuresMarket] ?: marketStates.values.firstOrNull()
        }
    }

    /**
     * Picks the config whose name equals the market; a null or unknown market gives null.
     */
    private fun marketConfigOf(market: String?): FuturesMarketData? =
        FuturesHelper.state.value.marketConfigList.firstOrNull { it.name == market }

    private suspend fun loadDepth() {
        val market = state.value.marketState?.market ?: return
        // An empty merge is sent as null.
        val depth = repository.getDepth(market, state.value.merge.ifEmpty { null })
        setState { copy(marketDepthData = depth) }
    }

    private suspend fun loadTrade() {
        val market = state.value.marketState?.market ?: return
        val deals = repository.getMarketDeals(market)
        // Only the first deal of the list is kept; an empty list gives null.
        setState { copy(marketTrade = deals.firstOrNull()) }
    }

    private suspend fun loadUserLeverage() {
        val market = state.value.marketState?.market ?: return
        val userLeverage = repository.getLeverage(market)
        // A leverage string that does not parse as an integer becomes 1.
        setState { copy(positionType = userLeverage.positionType, leverage = userLeverage.leverage.toIntOrNull() ?: 1) }
    }

    internal suspend fun loadUserPendingPositionList() {
        val list = repository.getPendingPosition()
        // A new snapshot list replaces the one that socket pushes have been editing.
        setState { copy(pendingPositionList = mutableStateListOf<FuturesPosition>().apply { addAll(list) }) }
        // Share the positions with the futures helper state
        val futuresState = FuturesHelper.state
        // FuturesHelper gets its own copy, so later in-place edits of the list here do not reach
        // it; onSocketEvent copies the list again after each position push.
        futuresState.value = futuresState.value.copy(pendingPositionList = list.toMutableStateList())
    }

    internal suspend fun loadUserPendingOrderList() {
        // Only the first page of up to 100 orders is loaded; the conditional list below is limited
        // the same way.
        val list = repository.getPendingOrder(page = 1, pageSize = 100)
        setState { copy(pendingOrderList = mutableStateListOf<FuturesOrder>().apply { addAll(list) }) }
    }

    internal suspend fun loadUserConditionalOrderList() {
        val list = repository.getPendingConditionalOrder(page = 1, pageSize = 100)
        setState { copy(conditionalOrderList = mutableStateListOf<FuturesConditional>().apply { addAll(list) }) }
    }

    /**
     * Not a suspend function: it starts its own coroutine and keeps it in job, so callers do not
     * wait for the candles.
     */
    private fun loadKLine(showLoading: Boolean = false) {
        job = viewModelScope.launchSafely {
            if (showLoading) {
                setState { copy(isLoading = true) }
            }

            try {
                // Returning here still runs the finally block, so the spinner is cleared.
                val market = state.value.marketState?.market ?: return@launchSafely

                // The end time is in seconds.
                val to = System.currentTimeMillis() / 1000
                val kLineData = repository.getKline(
                    market = market,
                    interval = state.value.getKLineType(),
                    startTime = null,
                    endTime = to,
                )
                // A fresh list with flag 0 marks a full reload; loadMoreKLine() sets 2 when it
                // prepends older data, and a socket candle sets 1.
                setState {
                    copy(
                        kLineData = Pair(
                            0,
                            mutableStateListOf<List<String>>().apply {
                                addAll(kLineData)
                            }
                        ),
                    )
                }
                // Live candles then extend the loaded series.
                subscribeKLine()
            } finally {
                setState { copy(isLoading = false) }
            }
        }
    }

    /**
     * Loads the candles that end where the oldest loaded candle starts and puts them in front of
     * the series.
     */
    private fun loadMoreKLine() {
        job = viewModelScope.launchSafely {
            setState { copy(isLoading = true) }

            try {
                val market = state.value.marketState?.market ?: return@launchSafely
                // With no candles loaded there is no start point, so nothing is requested;
                // otherwise the flag becomes 2.
                val klines = if (state.value.kLineData.second.isEmpty()) {
                    return@launchSafely
                } else {
                    2
                }

                // The first field of each candle row is its start time, read here from the oldest
                // candle.
                val to = state.value.kLineData.second.first().first()
                val kLineData = repository.getKline(
                    market = market,
                    interval = state.value.getKLineType(),
                    startTime = null,
                    endTime = to.toLong(),
                )
                setState {
                    copy(
                        kLineData = Pair(
                            klines,
                            state.value.kLineData.second.apply {
                                addAll(
                                    0,
                                    kLineData,
                                )
                            },
                        ),
                    )
                }
            } finally {
                setState { copy(isLoading = false) }
            }
        }
    }

    /**
     * Limit orders send the entered price; market orders send none. side 1 sells, so its size
     * resolves against the sell quantity, and side 2 buys against the buy quantity; any other side
     * sends an empty quantity. Leverage and margin mode go to the server first, but only while nothing is open.
     */
    private suspend fun placeOrder(isLimitOrder: Boolean, side: Int) {
        try {
            // The state is read once, so changes typed while the calls run do not affect this
            // order.
            val state = state.value
            val market = state.marketState?.market ?: return
            // The leverage call happens before the order so that an accepted leverage applies to
            // it.
            setLeverageWhenIdle(state, market)

            val quantity = when (side) {
                1 -> state.getSellSizePercent()
                2 -> state.getBuySizePercent()
                else -> ""
            }
            // Sized in money, the most the balance allows goes along as the margin.
            val margin = if (state.isCurrencyBased) null else if (side == 1) state.getSellQuantity() else state.getBuyQuantity()

            // Both order calls send effectType and option as fixed values, and take the same
            // trigger price type for stop-loss and take-profit.
            if (isLimitOrder) {
                repository.doLimitOrder(
                    market = market,
                    side = side,
                    price = state.price,
                    quantity = quantity,
                    margin = margin,
                    effectType = 1,
                    option = 0,
                    isConditional = state.isCheckMarketTpSl,
                    stopLossPrice = state.stopLossPrice,
                    stopLossPriceType = state.conditionalTriggerPriceType,
                    takeProfitPrice = state.takeProfitPrice,
                    takeProfitPriceType = state.conditionalTriggerPriceType,
                )
            } else {
                repository.doMarketOrder(
                    market = market,
                    side = side,
                    quantity = quantity,
                    margin = margin,
                    option = 0,
                    isConditional = state.isCheckMarketTpSl,
                    stopLossPrice = state.stopLossPrice,
                    stopLossPriceType = state.conditionalTriggerPriceType,
                    takeProfitPrice = state.takeProfitPrice,
                    takeProfitPriceType = state.conditionalTriggerPriceType,
                )
            }
            // Reached only when the order went through, so a failed order keeps the typed trigger
            // price.
            setState { copy(conditionalTriggerPrice = "") }
            // onSocketEvent has no case for conditional orders, so that list is fetched again
            // after every call that may change it.
            reloadWhenDisconnected()
            loadUserConditionalOrderList()
        } finally {
            // Also runs after the early return for a missing market and after a thrown error.
            setState { copy(isLoading = false) }
        }
    }

    private suspend fun placeConditionalOrder(side: Int) {
        try {
            val state = state.value
            val market = state.marketState?.market ?: return
            setLeverageWhenIdle(state, market)

            val quantity = when (side) {
                1 -> state.getSellSizePercent()
                2 -> state.getBuySizePercent()
                else -> ""
            }
            // As in placeOrder, sizing in coin sends no margin, and sizing in money sends the
            // largest quantity the balance allows for the chosen side.
            val margin = if (state.isCurrencyBased) null else if (side == 1) state.getSellQuantity() else state.getBuyQuantity()

            // An entrust price is only sent for conditionalPriceType 1; otherwise none, which
            // makes it a market order once triggered.
            val entrustPrice = if (state.conditionalPriceType == 1) state.price else null
            // Trigger price type 3 compares against the mark (sign) price, any other against the
            // last deal price.
            val currentPrice = if (state.conditionalTriggerPriceType == 3) {
                state.marketDepthData?.signPrice
            } else {
                state.marketTrade?.price
            } ?: state.marketState?.last ?: 0.0

            // The current price is sent as cutPrice, as a string.
            repository.doConditionalOrder(
                market = market,
                side = side,
                stopPrice = state.conditionalTriggerPrice,
                stopPriceType = state.conditionalTriggerPriceType,
                quantity = quantity,
                margin = margin,
                cutPrice = currentPrice.toString(),
                orderPrice = entrustPrice,
            )
            setState { copy(conditionalTriggerPrice = "") }
            reloadWhenDisconnected()
            loadUserConditionalOrderList()
        } finally {
            setState { copy(isLoading = false) }
        }
    }

    /**
     * The chosen leverage and margin mode can only change while the user has no position, order
     * or conditional order; the positionType goes first, as the repository takes it.
     */
    private suspend fun setLeverageWhenIdle(state: ViewState, market: String) {
        // Any open position, order or conditional order skips the call, and the order then goes
        // out without a leverage update.
        if (state.pendingPositionList.isEmpty() && state.pendingOrderList.isEmpty() && state.conditionalOrderList.isEmpty()) {
            repository.doSetLeverage(state.positionType, market, state.leverage.toString())
        }
    }

    /**
     * The socket pushes positions and orders; only while it is down are the lists fetched again.
     */
    private suspend fun reloadWhenDisconnected() {
        // While the socket is connected, position and order pushes keep both lists current, so
        // nothing is fetched.
        if (!FuturesWebSocketHelper.connected) {
            loadUserPendingPositionList()
            loadUserPendingOrderList()
        }
    }

    /**
     * Cancelling a plain order does not refetch the conditional list.
     */
    private suspend fun cancelOrder(order: FuturesOrder) {
        try {
            repository.doCancelOrder(order.market, order.orderId)
            reloadWhenDisconnected()
        } finally {
            setState { copy(isLoading = false) }
        }
    }

    private suspend fun cancelConditionalOrder(conditional: FuturesConditional) {
        try {
            repository.doCancelConditionalOrder(conditional.market, conditional.contractOrderId)
            loadUserConditionalOrderList()
        } finally {
            setState { copy(isLoading = false) }
        }
    }

    /**
     * With isHideOtherContracts only the current market's orders are cancelled; otherwise all.
     */
    private suspend fun cancelAllOrders() {
        try {
            // null cancels across all markets.
            repository.doCancelAllOrder(if (state.value.isHideOtherContracts) state.value.marketState?.market else null)
            reloadWhenDisconnected()
        } finally {
            setState { copy(isLoading = false) }
        }
    }

    private suspend fun cancelAllConditionalOrders() {
        try {
            repository.doCancelAllConditionalOrder(if (state.value.isHideOtherContracts) state.value.marketState?.market else null)
            loadUserConditionalOrderList()
        } finally {
            setState { copy(isLoading = false) }
        }
    }

    /**
     * Closes the given quantity of the position at the market price.
     */
    private suspend fun doCloseMarketPosition(position: FuturesPosition, quantity: String) {
        try {
            // Like the other position calls, this also refetches conditional orders.
            repository.doCloseMarketPosition(position.market, position.positionId, quantity)
            reloadWhenDisconnected()
            loadUserConditionalOrderList()
        } finally {
            setState { copy(isLoading = false) }
        }
    }

    private suspend fun doCloseLimitPosition(position: FuturesPosition, price: String, quantity: String) {
        try {
            // orderType and mode are sent as fixed values.
            repository.doCloseLimitPosition(
                market = position.market,
                positionId = position.positionId,
                amount = quantity,
                price = price,
                orderType = 1,
                mode = 0,
            )
            reloadWhenDisconnected()
            loadUserConditionalOrderList()
        } finally {
            setState { copy(isLoading = false) }
        }
    }

    /**
     * With isHideOtherContracts only the current market's positions are closed; otherwise all.
     */
    private suspend fun doCloseAllPosition() {
        try {
            repository.closeAllPosition(if (state.value.isHideOtherContracts) state.value.marketState?.market else null)
            reloadWhenDisconnected()
            loadUserConditionalOrderList()
        } finally {
            setState { copy(isLoading = false) }
        }
    }

    /**
     * Unlike the other trade calls, this refetches the positions whether or not the socket is
     * connected.
     */
    private suspend fun doChangeTpSl(
        position: FuturesPosition,
        takeProfitPrice: String,
        stopLossPrice: String,
        priceType: Int
    ) {
        try {
            // The same price type applies to the take-profit and the stop-loss.
            repository.doCloseConditionalPosition(
                position.market,
                position.positionId,
                takeProfitPrice,
                priceType,
                stopLossPrice,
                priceType,
            )
            loadUserConditionalOrderList()
            loadUserPendingPositionList()
        } finally {
            setState { copy(isLoading = false) }
        }
    }

    /**
     * If the request fails no event is sent, and the finally block still clears the spinner.
     */
    private suspend fun loadPositionMargin(position: FuturesPosition) {
        try {
            val positionMargin = repository.getPositionMargin(position.positionId, position.market)
            sendEvent(ViewEvent.ShowPositionMarginDialog(position, positionMargin))
        } finally {
            setState { copy(isLoading = false) }
        }
    }

    private suspend fun addPosition(position: FuturesPosition, price: String, quantity: String, entrust: Int) {
        try {
            // Adds on the position's own side. entrust 2 is a market order, anything else a
            // limit one; the price is passed in both cases.
            repository.doAddPosition(
                isLimit = entrust != 2,
                market = position.market,
                side = position.positionId,
                amount = quantity,
                leverage = price,
            )
            // Positions and orders are refetched only while the socket is down; conditional orders
            // always are.
            reloadWhenDisconnected()
            loadUserConditionalOrderList()
        } finally {
            setState { copy(isLoading = false) }
        }
    }

    /**
     * type 1 adds margin and any other removes it.
     */
    private suspend fun changePositionMargin(market: String, positionId: Long, type: Int, quantity: String) {
        try {
            repository.doMargin(market, positionId, type, quantity)
            // The toast is shown only when doMargin returned without throwing.
            if (type == 1) {
                toast(localizedString("futures_toast_position_margin_add_success"))
            } else {
                toast(localizedString("futures_toast_position_margin_remove_success"))
            }
            reloadWhenDisconnected()
        } finally {
            setState { copy(isLoading = false) }
        }
    }

    /**
     * Applies one socket push. Market pushes only touch the loaded market; asset pushes go to
     * AssetsHelper and position pushes are shared with FuturesHelper.
     */
    private fun onSocketEvent(event: Any) {
        // The market is read once; pushes for any other market are ignored below.
        val market = state.value.marketState?.market
        when (event) {
            is FuturesWebSocketViewEvent.MarketState -> {
                // The push carries a map of states, and only the loaded market's entry is taken.
                event.data[market]?.let { setState { copy(marketState = it) } }
            }

            is FuturesWebSocketViewEvent.MarketDepth -> {
                if (event.data.market == market) setState { copy(marketDepthData = event.data) }
            }

            is FuturesWebSocketViewEvent.MarketTrade -> {
                setState { copy(marketTrade = event.data) }
                // The trade price becomes the close (slot 2) of the last candle, once candles are
                // loaded; flag 1 redraws the last candle.
                val candles = state.value.kLineData.second
                if (candles.isNotEmpty()) {
                    // The last candle row is replaced by a copy whose index 2 holds the trade
                    // price, formatted to at most 8 decimals; the row's start time stays as it
                    // was.
                    candles[candles.lastIndex] = candles.last().toMutableList().apply {
                        this[2] = event.data.price.formatDecimal(0, 8, false)
                    }
                    setState { copy(kLineData = Pair(1, candles)) }
                }
            }

            is FuturesWebSocketViewEvent.MarketKline -> {
                // Each row carries the market as its last field; only the loaded market and
                // period count. A candle with the same start replaces the last one.
                val incoming = event.data.data.lastOrNull() ?: return
                // A push for another market or another period than the current interval is
                // dropped.
                if (incoming.lastOrNull() != market || event.data.period != state.value.getKLineType()) return
                val candles = state.value.kLineData.second
                // For example, with a last row starting at 1700000000 and a push with the same
                // start, the row is replaced; a later start appends a new candle.
                if (candles.lastOrNull()?.firstOrNull() == incoming.firstOrNull()) candles.removeAt(candles.lastIndex)
                candles.add(incoming.toMutableList())
                setState { copy(kLineData = Pair(1, candles)) }
            }

            is FuturesWebSocketViewEvent.UserAsset -> {
                // The asset push is a map keyed by coin name; each key is copied into coinName,
                // and the whole list is replaced.
                AssetsHelper.state.value = AssetsHelper.state.value.copy(
                    futuresAssets = event.data.map { it.value.copy(coinName = it.key) }.toMutableStateList()
                )
            }

            is FuturesWebSocketViewEvent.Position -> {
                // An amount above zero adds or replaces the position; zero or less removes it.
                val position = event.data.position
                val list = state.value.pendingPositionList
                // Positions are matched by positionId.
                val index = list.indexOfFirst { it.positionId == position.positionId }
                if (index >= 0) {
                    if (position.amount > 0) list[index] = position else list.removeAt(index)
                } else if (position.amount > 0) {
                    list.add(position)
                }
                // The same list is passed back so the state shows the edit, and FuturesHelper gets
                // a separate copy.
                setState { copy(pendingPositionList = list) }
                FuturesHelper.state.value = FuturesHelper.state.value.copy(pendingPositionList = list.toMutableStateList())
            }

            is FuturesWebSocketViewEvent.Order -> {
                // Status 3 or 5 removes a known order; any other status adds or replaces it.
                val order = event.data
                val list = state.value.pendingOrderList
                // Orders are matched by orderId, and an unknown order whose status is 3 or 5 is
                // not added.
                val index = list.indexOfFirst { it.orderId == order.orderId }
                val finished = order.status == 3 || order.status == 5
                if (index >= 0) {
                    if (finished) list.removeAt(index) else list[index] = order
                } else if (!finished) {
                    list.add(order)
                }
                // Like the position list, the edited list is passed back through copy so the state
                // shows the change.
                setState { copy(pendingOrderList = list) }
                // A filled order may have set off or cancelled conditional orders.
                viewModelScope.launchSafely { loadUserConditionalOrderList() }
            }
        }
    }

    /**
     * Subscribes to the loaded market at the current period; loadKLine calls it after every full
     * reload.
     */
    fun subscribeKLine() {
        FuturesWebSocketHelper.apply {
            subscribeKline(
                market = state.value.marketState?.market.orEmpty(),
                period = state.value.getKLineType(),
            )
        }
    }

    /**
     * Cancels the running candle load, clears the spinner and, when the socket is connected, drops
     * the trade, depth and kline subscriptions of the market in state. It reads that market from
     * state, so it has to run before the state moves to another market. Private topics stay
     * subscribed.
     */
    fun resubscribe() {
        job?.cancel()
        setState { copy(isLoading = false) }

        if (!FuturesWebSocketHelper.connected) return
        FuturesWebSocketHelper.unsubscribeTrade(state.value.marketState?.market ?: "")
        FuturesWebSocketHelper.unsubscribeDepth(state.value.marketState?.market ?: "")
        FuturesWebSocketHelper.unsubscribeKline(
            state.value.marketState?.market.orEmpty(),
            state.value.getKLineType(),
        )
    }

    /**
     * Subscribes to the market's trades and depth and, when the user is logged in,
     * logs in on the socket and subscribes to the private topics (asset, position, order).
     */
    fun subscribePrivateTopics() {
        // The depth merge is sent as "0" when none is chosen.
        FuturesWebSocketHelper.apply {
            subscribeTrade(state.value.marketState?.market ?: "")
            subscribeDepth(state.value.marketState?.market.orEmpty(), state.value.merge.ifEmpty { null } ?: "0")
        }
        if (!isLoggedIn()) return

        // Log in on the socket with the bearer token
        val token = "Bearer" + AppConfig.Pref.token
        // Each subscription is sent and then stored in subscriptions under its own id, using keys
        // 0, 4, 5 and 6.
        val login = TopicSubscription("login", mapOf("token" to token), 0L)
        // With no open socket the safe call sends nothing, but the subscription is still stored.
        FuturesWebSocketHelper.webSocket?.send(login.toJson())
        FuturesWebSocketHelper.subscriptions[0] = login

        // Subscribe to account asset
        val asset = TopicSubscription("subscribe.asset", id = 4L)
        FuturesWebSocketHelper.webSocket?.send(asset.toJson())
        FuturesWebSocketHelper.subscriptions[4] = asset

        // Subscribe to position
        val position = TopicSubscription("subscribe.position", id = 5L)
        FuturesWebSocketHelper.webSocket?.send(position.toJson())
        FuturesWebSocketHelper.subscriptions[5] = position

        // Subscribe to order
        val order = TopicSubscription("subscribe.order", id = 6L)
        FuturesWebSocketHelper.webSocket?.send(order.toJson())
        FuturesWebSocketHelper.subscriptions[6] = order
    }
}
