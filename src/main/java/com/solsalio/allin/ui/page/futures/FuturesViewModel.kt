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
import com.solsalio.allin.repository.FuturesRepository
import com.solsalio.allin.ui.helper.FuturesHelper
import com.solsalio.allin.ui.helper.findFuturesAsset
import com.solsalio.allin.ui.helper.getFuturesAvailable
import com.solsalio.allin.utils.ext.isLoggedIn
import com.solsalio.allin.utils.ext.launchSafely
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
 * Holds the futures trading screen: it loads market data over REST, mirrors it into ViewState and
 * manages the socket topics for the current market.
 */
class FuturesViewModel(
    private val repository: FuturesRepository
) : BaseViewModel<FuturesViewModel.ViewState, FuturesViewModel.ViewEvent>() {
    /**
     * Holds the most recent K-line load; resubscribe() cancels it, so a stale history response
     * does not land after the market or interval changes.
     */
    private var job: Job? = null

    /**
     * User intents from the screen. onAction() runs each one in its own coroutine.
     */
    sealed class UiAction {
        data class LoadData(val market: String = "") : UiAction()

        data object ToggleDepthType : UiAction()
        data object ChangeHideOtherContracts : UiAction()

        data class ChangeMerge(val merge: String) : UiAction()

        data class ChangePositionType(val positionType: Int) : UiAction()

        data class ChangeLeverage(val leverage: Int) : UiAction()

        data class ChangeIsCurrencyBased(val isCurrencyBased: Boolean) : UiAction()

        data class ChangeEntrust(val type: Int) : UiAction()

        data class ChangeConditionalTriggerPriceType(val type: Int) : UiAction()

        data class ChangePrice(val value: String) : UiAction()

        data class ChangeSize(val value: String) : UiAction()

        data class ChangeTakeProfitPrice(val value: String) : UiAction()

        data class ChangeStopLossPrice(val value: String) : UiAction()

        data class ChangeConditionalTriggerPrice(val value: String) : UiAction()

        data class ChangeConditionalPriceType(val type: Int) : UiAction()

        data object ToggleCheckMarketTpSl : UiAction()

        data class ChangeKLineInterval(val interval: String) : UiAction()

        data object LoadKLine : UiAction()

        data object LoadMoreKLine : UiAction()

        data class DoMarketOrder(val side: Int) : UiAction()

        data class DoLimitOrder(val side: Int) : UiAction()

        data class DoConditionalOrder(val side: Int) : UiAction()

        data class DoCancelOrder(val order: FuturesOrder) : UiAction()

        data class DoCancelConditionalOrder(val conditional: FuturesConditional) : UiAction()

        data object DoCancelAllOrder : UiAction()

        data object DoCancelAllConditionalOrder : UiAction()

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

        data class LoadPositionMargin(
            val position: FuturesPosition
        ) : UiAction()

        data class DoAddPosition(
            val position: FuturesPosition,
            val price: String,
            val quantity: String,
            val entrust: Int
        ) : UiAction()

        data class DoChangePositionMargin(
            val market: String,
            val positionId: Long,
            val type: Int,
            val quantity: String
        ) : UiAction()
    }

    /**
     * One-off events the screen consumes once, kept out of ViewState so they are not replayed on
     * recomposition.
     */
    sealed class ViewEvent : IViewEvent {

        data class ShowPositionMarginDialog(
            val position: FuturesPosition,
            val positionMargin: FuturesPositionMargin
        ) : ViewEvent()
    }

    /**
     * copy() is shallow, so the SnapshotStateList fields are shared by every copy until a new list
     * is assigned; loadMoreKLine() depends on this by mutating the existing K-line list in place.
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
        val kLineData: Pair<Int, SnapshotStateList<Pair<Double, Double>>> = Pair(
            0,
            mutableStateListOf<Pair<Double, Double>>()
        ),
        val curKLineInterval: String =
            AppConfig.Pref.kLineInterval.let { interval ->
                if (interval in listOf("Line", "15m", "1h", "4h", "12h", "1d")) {
                    // A stored interval is only kept if it is in this list; anything else,
                    // including nothing stored, falls back to "15m".
                    interval
                } else {
                    "15m"
                }
            },
        val isLoading: Boolean = false,
    ) : IViewState {

        // Turns a percentage size into an absolute amount of the buy quantity; a size without "%"
        // is returned unchanged. Example: size "50%" with a buy quantity of 0.04 gives 0.04 * 50 *
        // 0.01 = 0.02, formatted with amountPrec when currency based, else moneyPrec.
        fun getBuySizePercent(): String {
            if (size.contains("%")) {
                val quantity = getBuyQuantity().toDoubleValue()
                // The "%" is stripped before parsing, so "50%" reads as 50 and 0.01 scales it to a
                // fraction.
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

        // Same as getBuySizePercent() but scaled against the sell-side quantity, which is priced
        // from bids instead of asks.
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

        // Maps the UI interval to the K-line type used for socket topics. "Line" shares "1min"
        // with "1m". An unknown interval gives "", so callers get an empty type instead of an
        // error.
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

        // Margin needed for the buy size: size, times price when the size is in coin, divided by
        // leverage. Example: size 0.1, price 50000, leverage 20 gives 0.1 * 50000 / 20 = 250. Any
        // missing input gives "-".
        fun getBuyTotal(): String {
            // With no quote asset found there is nothing to price the total in.
            marketConfig?.money?.let { findFuturesAsset(it) } ?: return "-"
            if ((price.toDoubleValue() == 0.0 && entrust == 1) || getBuySizePercent().toDoubleValue() == 0.0) return "-"
            val depth = marketDepthData
            // entrust 2 prices from the best ask, so an empty ask side must return early; the !!
            // reads below rely on this guard.
            if (entrust == 2) {
                if (depth?.asks == null || depth.asks.isNullOrEmpty()) return "-"
            }

            // For entrust 3, conditionalPriceType 1 uses the entered price and 2 uses the best
            // ask; each path is guarded before use.
            if (entrust == 3) {
                if (price.toDoubleValue() == 0.0 && conditionalPriceType == 1) return "-"
                if (conditionalPriceType == 2) {
                    if (depth?.asks == null || depth.asks.isNullOrEmpty()) return "-"
                }
            }

            // Calculate buy total
            return if (entrust == 1) {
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
                    // The first ask level's first element is taken as the best ask price.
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

        // Mirror of getBuyTotal() for the sell side, priced from the best bid instead of the best
        // ask.
        fun getSellTotal(): String {
            marketConfig?.money?.let { findFuturesAsset(it) } ?: return "-"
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
                // The bid side was checked non-empty above for this entrust, so the !! does not
                // throw here.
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

        // Largest buy size the available balance allows: available * leverage / (1 + feeExt *
        // leverage), divided by price when sized in coin. Example: available 100, leverage 20,
        // feeExt 0.0005 gives 2000 / 1.01 ≈ 1980.2; at price 50000 that is about 0.0396 coin.
        fun getBuyQuantity(): String {
            val money = marketConfig?.money ?: return "-"
            findFuturesAsset(money) ?: return "-"
            // A zero balance gives "-" rather than a quantity of 0.
            if (getFuturesAvailable(money) == 0.0) return "-"
            val leverage = leverage
            val depth = marketDepthData
            val isCurrencyBased = isCurrencyBased
            var bQuantity = ""
            if (entrust == 1 || (entrust == 3 && conditionalPriceType == 1)) {
                //按价格买
                bQuantity = if (price.toDoubleValue() == 0.0) {
                    // No price entered yet, so the best ask stands in for it.
                    val priceBuy = depth?.asks?.firstOrNull()?.first() ?: 0.0
                    if (priceBuy > 0) {
                        // The fee term in the divisor leaves room for the fee on the leveraged
                        // notional, so quantity plus fee fits the balance.
                        var bQuantityDb =
                            ((getFuturesAvailable(money) * leverage) / (1 + (marketConfig?.feeExt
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
                        ((getFuturesAvailable(money) * leverage) / (1 + (marketConfig?.feeExt ?: 0.0) * leverage))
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
                // Any entrust that does not use the entered price is sized at the best ask; with
                // no asks the result is "-".
                val priceBuy =
                    depth?.asks?.firstOrNull()?.first() ?: 0.0
                bQuantity = if (priceBuy > 0) {
                    var bQuantityDb =
                        ((getFuturesAvailable(money) * leverage) / (1 + (marketConfig?.feeExt ?: 0.0) * leverage))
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
            // A negative result is clamped to "0.0"; "-" is returned as is.
            return if (bQuantity.toDoubleValue() < 0) "0.0" else bQuantity
        }

        // Mirror of getBuyQuantity() for the sell side, using the best bid wherever the buy side
        // uses the best ask.
        fun getSellQuantity(): String {
            val money = marketConfig?.money ?: return "-"
            findFuturesAsset(money) ?: return "-"
            if (getFuturesAvailable(money) == 0.0) return "-"
            val leverage = leverage
            val depth = marketDepthData
            val isCurrencyBased = isCurrencyBased
            var bQuantity = ""
            if (entrust == 1 || (entrust == 3 && conditionalPriceType == 1)) {
                //按价格卖
                bQuantity = if (price.toDoubleValue() == 0.0) {
                    val priceBuy = depth?.bids?.firstOrNull()?.first() ?: 0.0
                    if (priceBuy > 0) {
                        var bQuantityDb = ((getFuturesAvailable(money) * leverage) / (1 + (marketConfig?.feeExt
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
                        ((getFuturesAvailable(money) * leverage) / (1 + (marketConfig?.feeExt ?: 0.0) * leverage))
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
                        ((getFuturesAvailable(money) * leverage) / (1 + (marketConfig?.feeExt ?: 0.0) * leverage))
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
     * Builds the initial market from FuturesHelper.newMarketData after the supported markets are
     * fetched. marketData stays null until a ticker arrives, and pending positions are seeded from
     * the shared helper state.
     */
    init {
        viewModelScope.launchSafely {
            repository.getSupportedMarketData()
            setState {
                copy(
                    marketState = FuturesHelper.newMarketData?.let {
                        FuturesMarketState(
                            market = it.market,
                            marketInfo = it,
                            marketData = null
                        )
                    },
                    pendingPositionList = FuturesHelper.state.value.pendingPositionList
                )
            }
        }
    }

    override fun initialState(): ViewState = ViewState()

    /**
     * Each action gets its own coroutine, so a slow request does not block later actions; their
     * completion order is not guaranteed.
     */
    fun onAction(action: UiAction) {
        viewModelScope.launchSafely {
            when (action) {
                UiAction.ChangeHideOtherContracts -> setState { copy(isHideOtherContracts = !isHideOtherContracts) }

                UiAction.ToggleDepthType -> {
                    // curDepthType starts at 0, so the first toggle sets 1 and later toggles
                    // alternate between 1 and 2.
                    setState { copy(curDepthType = if (curDepthType == 1) 2 else 1) }
                }

                is UiAction.ChangePositionType -> {
                    // price and size were entered under the old settings, so they are cleared; the
                    // user's leverage is then reloaded for this position type.
                    setState { copy(price = "", size = "", positionType = action.positionType) }
                    loadUserLeverage()
                }

                is UiAction.ChangeLeverage -> {
                    // Clearing size matters because a percentage size resolves against a quantity
                    // that depends on leverage.
                    setState { copy(price = "", size = "", leverage = action.leverage) }
                }

                is UiAction.ChangeIsCurrencyBased -> {
                    // Switching between coin and money units changes what size means, so the old
                    // input is dropped.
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
                    // Depth is refetched with the new merge, and the socket topics are then
                    // dropped.
                    setState { copy(merge = action.merge) }
                    loadDepth()
                    resubscribe()
                }

                is UiAction.ChangeEntrust -> setState { copy(price = "", size = "", entrust = action.type) }
                is UiAction.ChangePrice -> setState { copy(price = action.value) }
                is UiAction.ChangeSize -> setState { copy(size = action.value) }
                UiAction.ToggleCheckMarketTpSl -> {
                    setState {
                        // Turning the option on prefills both take-profit and stop-loss with the
                        // last price (empty if no ticker yet); turning it off clears both.
                        if (!isCheckMarketTpSl) {
                            copy(
                                takeProfitPrice = marketState?.marketData?.last ?: "",
                                stopLossPrice = marketState?.marketData?.last ?: "",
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
                    setState { copy(curKLineInterval = action.interval) }
                    // Persisted so the next ViewState default picks it up, but only if it is in
                    // the default's whitelist.
                    AppConfig.Pref.saveKLineInterval(action.interval)
                    resubscribe()
                }

                UiAction.LoadKLine -> {
                    // Clears any leftover spinner; this reload runs without showing one.
                    setState { copy(isLoading = false) }
                    loadKLine()
                }

                UiAction.LoadMoreKLine -> loadMoreKLine()
                is UiAction.LoadData -> {
                    repository.getSupportedMarketData()
                    setState {
                        copy(
                            marketState = FuturesHelper.newMarketData?.let {
                                // An empty market in the action falls back to the market from the
                                // refreshed market data.
                                FuturesMarketState(
                                    market = action.market.ifEmpty { it.market },
                                    marketInfo = it,
                                    marketData = null
                                )
                            }
                        )
                    }
                    // Runs after marketState is set, because every loader reads the market from
                    // state.
                    loadData()
                }

                is UiAction.DoMarketOrder -> {
                    // Every Do* branch sets isLoading first; the called function clears it in its
                    // finally block.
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
     * Leverage, depth and trades load one after another. The three user lists run as children of
     * coroutineScope, so resubscribe() waits for all of them.
     */
    private suspend fun loadData() {
        coroutineScope {
            if (isLoggedIn()) {
                loadUserLeverage()
            }
            loadDepth()
            loadTrade()
            // loadKLine() starts its own job on viewModelScope and returns at once, so
            // coroutineScope does not wait for it.
            loadKLine(true)
            if (isLoggedIn()) {
                // User lists need a session, so guests only get the public market data.
                launch { loadUserPendingPositionList() }
                launch { loadUserPendingOrderList() }
                launch { loadUserConditionalOrderList() }
            }
        }
        if (isLoggedIn()) {
            resubscribe()
        }
    }

    private suspend fun loadDepth() {
        val market = state.value.marketState?.market ?: return
        // An empty merge is sent as null so the default depth precision is used.
        val depth = repository.getDepth(market, state.value.merge.ifEmpty { null })
        setState { copy(marketDepthData = depth) }
    }

    private suspend fun loadTrade() {
        val market = state.value.marketState?.market ?: return
        val deals = repository.getMarketDeals(market)
        setState { copy(marketTrade = FuturesMarketDeal(deals)) }
    }

    private suspend fun loadUserLeverage() {
        val market = state.value.marketState?.market ?: return
        val userLeverage = repository.getLeverage(market)
        // A missing or non-numeric leverage falls back to 1.
        setState { copy(leverage = userLeverage.leverage?.toIntOrNull() ?: 1) }
    }

    private suspend fun loadUserPendingPositionList() {
        val list = repository.getPendingPosition()
        // The screen state and FuturesHelper each get their own list instance, so editing one does
        // not change the other.
        setState { copy(pendingPositionList = mutableStateListOf<FuturesPosition>().apply { addAll(list) }) }
        // Share the positions with the futures helper state
        val futuresState = FuturesHelper.state
        futuresState.value = futuresState.value.copy(pendingPositionList = list.toMutableStateList())
    }

    private suspend fun loadUserPendingOrderList() {
        // Only the first page of up to 100 orders is loaded.
        val list = repository.getPendingOrder(page = 1, pageSize = 100)
        setState { copy(pendingOrderList = mutableStateListOf<FuturesOrder>().apply { addAll(list) }) }
    }

    private suspend fun loadUserConditionalOrderList() {
        val list = repository.getPendingConditionalOrder(page = 1, pageSize = 100)
        setState { copy(conditionalOrderList = mutableStateListOf<FuturesConditional>().apply { addAll(list) }) }
    }

    /**
     * Replaces the chart with the full history up to now. The job is stored so resubscribe() can
     * cancel it.
     */
    private fun loadKLine(showLoading: Boolean = false) {
        job = viewModelScope.launchSafely {
            if (showLoading) {
                setState { copy(isLoading = true) }
            }

            try {
                val market = state.value.marketState?.market ?: return@launchSafely

                // The K-line request takes seconds, so milliseconds are divided by 1000.
                val to = System.currentTimeMillis() / 1000
                val kLineData = repository.getKLine(
                    market = market,
                    interval = state.value.curKLineInterval,
                    from = 0L,
                    to = to,
                )
                // A fresh list with flag 0 marks a full reload; loadMoreKLine() sets 1 when it
                // prepends older data.
                setState {
                    copy(
                        kLineData = Pair(
                            0,
                            mutableStateListOf<Pair<Double, Double>>().apply {
                                addAll(kLineData.klineList)
                            }
                        ),
                    )
                }
            } finally {
                setState { copy(isLoading = false) }
            }
        }
    }

    /**
     * Loads history older than the earliest point on the chart and prepends it. With an empty
     * chart no request is made, but the finally block still clears isLoading.
     */
    private fun loadMoreKLine() {
        job = viewModelScope.launchSafely {
            setState { copy(isLoading = true) }

            try {
                val market = state.value.marketState?.market ?: return@launchSafely
                val klines = if (state.value.kLineData.second.isEmpty()) {
                    return@launchSafely
                } else {
                    1
                }

                // The first point's first value is its time, so it becomes the upper bound for the
                // older page.
                val to = state.value.kLineData.second.first().first
                val kLineData = repository.getKLine(
                    market = market,
                    interval = state.value.curKLineInterval,
                    from = 0L,
                    to = to.toLong(),
                )
                setState {
                    copy(
                        kLineData = Pair(
                            klines,
                            state.value.kLineData.second.apply {
                                // Older points go in at index 0 to keep time order. This mutates
                                // the list already held in state, so the Pair is rebuilt to emit a
                                // new state.
                                addAll(
                                    0,
                                    kLineData.klineList,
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
     * Limit orders send the entered price; market orders send null. side 1 resolves the size
     * against the buy quantity and 2 against the sell quantity; any other side sends an empty
     * quantity.
     */
    private suspend fun placeOrder(isLimitOrder: Boolean, side: Int) {
        try {
            val market = state.value.marketState?.market ?: return
            val price = if (isLimitOrder) state.value.price else null

            val quantity = when (side) {
                1 -> state.value.getBuySizePercent()
                2 -> state.value.getSellSizePercent()
                else -> ""
            }

            repository.placeOrder(
                market = market,
                side = side,
                type = if (isLimitOrder) "LIMIT" else "MARKET",
                quantity = quantity,
                price = price,
            )
        } finally {
            // Runs even on the early return when no market is set, so the spinner never stays on.
            setState { copy(isLoading = false) }
        }
    }

    private suspend fun placeConditionalOrder(side: Int) {
        try {
            val market = state.value.marketState?.market ?: return

            val quantity = when (side) {
                1 -> state.value.getBuySizePercent()
                2 -> state.value.getSellSizePercent()
                else -> ""
            }

            // An entrust price is only sent for conditionalPriceType 1; otherwise null.
            val entrustPrice = if (state.value.conditionalPriceType == 1) state.value.price else null

            repository.placeConditionalOrder(
                market = market,
                side = side,
                type = state.value.conditionalPriceType,
                direction = state.value.conditionalTriggerPriceType,
                quantity = quantity,
                price = entrustPrice,
                triggerPrice = state.value.conditionalTriggerPrice,
            )
        } finally {
            setState { copy(isLoading = false) }
        }
    }

    /**
     * Cancel, close and margin calls all clear isLoading in finally, whether the request succeeds
     * or throws.
     */
    private suspend fun cancelOrder(order: FuturesOrder) {
        try {
            repository.cancelOrder(order.orderId.toString())
        } finally {
            setState { copy(isLoading = false) }
        }
    }

    private suspend fun cancelConditionalOrder(conditional: FuturesConditional) {
        try {
            repository.cancelConditionalOrder(conditional.orderId.toString())
        } finally {
            setState { copy(isLoading = false) }
        }
    }

    private suspend fun cancelAllOrders() {
        try {
            repository.cancelAllOrders()
        } finally {
            setState { copy(isLoading = false) }
        }
    }

    private suspend fun cancelAllConditionalOrders() {
        try {
            repository.cancelAllConditionalOrders()
        } finally {
            setState { copy(isLoading = false) }
        }
    }

    /**
     * Closes by ordering on the position's close side with reduceOnly, so the order can only
     * shrink the position, never open the opposite one.
     */
    private suspend fun doCloseMarketPosition(position: FuturesPosition, quantity: String) {
        try {
            val market = position.market ?: return

            repository.placeOrder(
                market = market,
                side = position.closeSide(),
                type = "MARKET",
                quantity = quantity,
                price = null,
                reduceOnly = true,
            )
        } finally {
            setState { copy(isLoading = false) }
        }
    }

    private suspend fun doCloseLimitPosition(position: FuturesPosition, price: String, quantity: String) {
        try {
            val market = position.market ?: return

            repository.placeOrder(
                market = market,
                side = position.closeSide(),
                type = "LIMIT",
                quantity = quantity,
                price = price,
                reduceOnly = true,
            )
        } finally {
            setState { copy(isLoading = false) }
        }
    }

    private suspend fun doCloseAllPosition() {
        try {
            repository.closeAllPosition()
        } finally {
            setState { copy(isLoading = false) }
        }
    }

    private suspend fun doChangeTpSl(
        position: FuturesPosition,
        takeProfitPrice: String,
        stopLossPrice: String,
        priceType: Int
    ) {
        try {
            // A null positionId is sent as an empty string.
            repository.changeTpSl(
                positionId = position.positionId?.toString() ?: "",
                takeProfitPrice = takeProfitPrice,
                stopLossPrice = stopLossPrice,
                priceType = priceType,
            )
        } finally {
            setState { copy(isLoading = false) }
        }
    }

    private suspend fun loadPositionMargin(position: FuturesPosition) {
        try {
            val market = position.market ?: return

            val positionMargin = repository.getPositionMargin(market)
            // The dialog event is only sent once the margin request returns; a failure skips it,
            // but the spinner is still cleared.
            sendEvent(ViewEvent.ShowPositionMarginDialog(position, positionMargin))
        } finally {
            setState { copy(isLoading = false) }
        }
    }

    private suspend fun addPosition(position: FuturesPosition, price: String, quantity: String, entrust: Int) {
        try {
            val market = position.market ?: return

            // Adds on the position's own side. entrust 2 is sent as MARKET, anything else as
            // LIMIT; the price is passed in both cases.
            repository.placeOrder(
                market = market,
                side = position.side,
                type = if (entrust == 2) "MARKET" else "LIMIT",
                quantity = quantity,
                price = price,
            )
        } finally {
            setState { copy(isLoading = false) }
        }
    }

    private suspend fun changePositionMargin(market: String, positionId: Long, type: Int, quantity: String) {
        try {
            repository.changePositionMargin(
                market = market,
                positionId = positionId.toString(),
                type = type,
                quantity = quantity,
            )
        } finally {
            setState { copy(isLoading = false) }
        }
    }

    /**
     * With no market selected this subscribes with an empty market.
     */
    fun subscribeKLine() {
        FuturesWebSocketHelper.apply {
            subscribeKline(
                market = state.value.marketState?.market.orEmpty(),
                interval = state.value.getKLineType(),
            )
        }
    }

    /**
     * Cancels any in-flight K-line load and clears the spinner even when the socket is down. It
     * only unsubscribes, using the market and K-line type held in state at call time.
     */
    fun resubscribe() {
        job?.cancel()
        setState { copy(isLoading = false) }

        // Skips unsubscribe messages when no connection is open.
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
        FuturesWebSocketHelper.apply {
            subscribeTrade(state.value.marketState?.market ?: "")
            // An empty merge subscribes depth with "0".
            subscribeDepth(state.value.marketState?.market.orEmpty(), state.value.merge.ifEmpty { null } ?: "0")
        }
        if (!isLoggedIn()) return

        // Log in on the socket with the bearer token
        val token = "Bearer" + AppConfig.Pref.token
        // The login message goes out before the private topics.
        val login = TopicSubscription("login", mapOf("token" to token), 0L)
        // With no open socket, send is skipped but the subscription is still recorded under its
        // id.
        FuturesWebSocketHelper.webSocket?.send(login.toJson())
        FuturesWebSocketHelper.subscriptions[0] = login

        // Subscribe to account asset
        val asset = TopicSubscription("subscribe.asset", id = 4L)
        // Each topic is stored under the same id it was sent with (0, 4, 5, 6).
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
