/*
 * Runs a spot trading screen: one ViewState holds the chosen ticker, order book depth, recent
 * trades, k-line candles and the order form, and every change goes through reduceState. The UI
 * sends UiAction values to onAction, which launches coroutines that call SpotRepository, update
 * state and subscribe WebSocket topics through SpotWebSocketHelper. The init block collects
 * SpotWebSocketHelper.eventFlow and merges market and user pushes into the same state. Open orders
 * come from a paging flow combined with pagingActions, a list of local insert, remove and change
 * edits that is replayed over every page snapshot and cleared on reload. LoadData has to run
 * first, because most paths read tickerData.symbol and use an empty string while it is null.
 */
package com.solsalio.allin.ui.page.spot

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.insertHeaderItem
import androidx.paging.map
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.data.SpotDepthMerge
import com.solsalio.allin.data.SpotKline
import com.solsalio.allin.data.SpotOrder
import com.solsalio.allin.data.SpotTickerData
import com.solsalio.allin.data.SpotTickerDepth
import com.solsalio.allin.data.SpotTrade
import com.solsalio.allin.net.ws.SpotWebSocketHelper
import com.solsalio.allin.net.ws.data.TopicSubscription
import com.solsalio.allin.net.ws.event.SpotWebSocketViewEvent
import com.solsalio.allin.repository.SpotRepository
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.helper.SpotHelper
import com.solsalio.allin.ui.helper.UserHelper
import com.solsalio.allin.ui.helper.getSpotAvailable
import com.solsalio.allin.ui.widgets.IndexPagingSource
import com.solsalio.allin.utils.ext.isLoggedIn
import com.solsalio.allin.utils.ext.launchSafely
import com.solsalio.allin.utils.ext.toDoubleOrZero
import com.solsalio.allin.utils.ext.toJson
import com.solsalio.allin.utils.ext.toast
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn

class SpotViewModel(val repository: SpotRepository) : BaseViewModel<SpotViewModel.ViewState, SpotViewModel.ViewEvent>() {
    /**
     * tradeData and kLineData hold SnapshotStateLists. The trade and k-line push handlers change
     * these lists in place instead of copying them, so a copy of ViewState shares the same list
     * objects.
     */
    data class ViewState(
        val tickerData: SpotTickerData?,
        val tickerDepth: SpotTickerDepth?,
        val tradeData: SnapshotStateList<SpotTrade>,

        val merge: SpotDepthMerge?,

        val side: Int,
        val orderType: Int,
        val curDepthType: Int,
        val price: String,
        val quantity: String,
        val isHideOtherMarket: Boolean,
        val kLineData: Pair<Int, SnapshotStateList<SpotKline>>,
        val curKLineInterval: String,
        val isLoading: Boolean,
        val isTrading: Boolean,
    ): IViewState {
        /** The names the trade form reads: tradeType is orderType, isSubmitting is isTrading. */
        val tradeType: Int get() = orderType
        val isSubmitting: Boolean get() = isTrading
        /**
         * maxBuy and maxSell are recomputed from the current fields each time they are read and
         * are never stored.
         */
        val maxBuy: Double get() = maxBuyQuantity()
        val maxSell: Double get() = maxSellTotal()

        /**
         * Maps the UI interval label to the period string used by getKline, by the kline
         * subscription and by the period check on kline pushes. "1m" and "Line" both give "1Min",
         * "15m" gives "15Min", and an unknown label gives "".
         */
        fun toApiPeriod(): String {
            return when (curKLineInterval) {
                "3m" -> "3Min"
                "5m" -> "5Min"
                "10m" -> "10Min"
                "15m" -> "15Min"
                "30m" -> "30Min"
                "1h" -> "1Hour"
                "2h" -> "2Hour"
                "4h" -> "4Hour"
                "6h" -> "6Hour"
                "12h" -> "12Hour"
                "1d" -> "1Day"
                "1w" -> "1Week"
                "1m", "Line" -> "1Min"
                else -> ""
            }
        }

        /**
         * The frm balance comes from getSpotAvailable and is divided by the typed price, or by the
         * ticker price when the typed one is zero, or by 1.0 when neither exists; 0.998 is then
         * applied. Example: balance 100 and price "50" give 100 / 50 * 0.998 = 1.996. With no
         * ticker the balance is 0, so the result is 0.
         */
        fun maxBuyQuantity(): Double {
            val balance =
                tickerData?.frm?.let { it.getSpotAvailable() } ?: 0.0
            val priceVal = price.toDoubleOrZero().takeIf { it != 0.0 } ?: tickerData?.price.takeIf { it != 0.0 } ?: 1.0
            return (balance / priceVal) * 0.998
        }

        /**
         * Uses the same price fallback as maxBuyQuantity, but multiplies the to balance instead of
         * dividing it. Example: balance 2 and price 50 give 2 * 50 * 0.998 = 99.8.
         */
        fun maxSellTotal(): Double {

            val balance =
                tickerData?.to?.let { it.getSpotAvailable() } ?: 0.0
            val priceVal = price.toDoubleOrZero().takeIf { it != 0.0 } ?: tickerData?.price.takeIf { it != 0.0 } ?: 1.0
            return balance * priceVal * 0.998
        }

    }


    /**
     * The saved k-line interval is kept only if it is one of the six listed labels. A saved "5m"
     * therefore starts the screen at "15m".
     */
    override fun createInitialState(): ViewState {
        return ViewState(
            tickerData= null,
            tickerDepth = null,
            tradeData = SnapshotStateList<SpotTrade>(),
            merge = null,
            side = 2,
            orderType = 1,
            curDepthType = 0,
            price = "",
            quantity = "",
            isHideOtherMarket = false,
            kLineData = Pair(0, SnapshotStateList<SpotKline>()),
            curKLineInterval = AppConfig.Pref.kLineInterval.takeIf { it in listOf("Line", "15m", "1h", "4h", "12h", "1d") } ?: "15m",
            isLoading = false,
            isTrading = false,
        )
    }

    /**
     * Assigned in init, after pagingActions exists, because the combine there reads it.
     */
    val orderList: Flow<PagingData<SpotOrder>>

    /**
     * Checks only apply when orderType is 1, and every other order type passes. The checks run in
     * order; the first one that fails shows a toast and returns false.
     */
    fun validateOrder(): Boolean {
        val currentState = state.value

        if (currentState.orderType == 1 && (currentState.price.isEmpty() || currentState.price.toDoubleOrZero() == 0.0)) {
            "Please enter the purchase price".toast()
            return false
        }

        if (currentState.orderType == 1 && currentState.quantity.toDoubleOrZero() == 0.0) {
                "Quantity must be higher than 0".toast()
            return false
        }

        if (currentState.orderType == 1 && currentState.quantity.toDoubleOrZero() == 0.0) {
            if (currentState.side == 2) {
                "Please enter the purchase amount".toast()
            } else {
                "Please enter the selling quantity".toast()
            }
            return false
        }

        return true
    }

    /**
     * With no ticker the symbol is "". With no merge selected the key passed is null, not the
     * "step0" that the subscriptions use. The fetched depth replaces tickerDepth as a whole.
     */
    suspend fun loadDepth() {
        val tickerId = state.value.tickerData?.symbol ?: ""
        val depth = repository.getDepth(tickerId, state.value.merge?.key)
        reduceState { copy(tickerDepth = depth) }
    }

    /**
     * Replaces the whole trade list with a new SnapshotStateList, so pushes that were added to the
     * old list are dropped.
     */
    suspend fun loadTrade() {
        val tickerId = state.value.tickerData?.symbol ?: ""
        val trades = repository.getTrade(tickerId)
        reduceState {
            copy(tradeData = trades.toMutableStateList())
        }
    }

    /**
     * Each action runs in its own coroutine in viewModelScope. A nested onAction call, such as the
     * one in LoadData or ChangeKLineInterval, launches a new coroutine and does not wait for it to
     * finish.
     */
    fun onAction(uiAction: SpotViewModel.UiAction) {
        viewModelScope.launchSafely {
            when (uiAction) {
                is UiAction.LoadData -> launchSafely(onResult = { isStart -> reduceState { copy(isLoading = isStart) } }) {
                    // Tickers are fetched once into the shared SpotHelper state, then, if any
                    // arrived, LoadData is sent again with the same symbol, so the steps below
                    // always run with a filled list.
                    if (SpotHelper.viewState.value.tickers.isEmpty()) {
                        val tickers = repository.getTickers()
                        SpotHelper.viewState.value = SpotHelper.viewState.value.copy(tickers = tickers.toMutableStateList())

                        if (tickers.isNotEmpty()) onAction(UiAction.LoadData(uiAction.symbol))
                        return@launchSafely
                    }

                    // A ticker is picked when none is set yet or when a symbol is given. It is
                    // matched by symbol, and the first ticker is used when nothing matches.
                    // LoadData("") keeps the current ticker once one is set. merge is reset so
                    // depth falls back to its default grouping.
                    if (state.value.tickerData == null || uiAction.symbol.isNotEmpty()) {
                        val helperState = SpotHelper.viewState.value
                        reduceState {
                            copy(
                                tickerData = helperState.tickers.firstOrNull { ticker -> ticker.symbol == uiAction.symbol }
                                    ?: helperState.tickers.firstOrNull()
                            )
                        }
                        reduceState { copy(merge = null) }
                    }

                    // Depth and then trades are loaded in sequence; spot assets load only for a
                    // logged-in user.
                    loadDepth()
                    loadTrade()
                    if (isLoggedIn()) {
                        AssetsHelper.onAction(AssetsHelper.UiAction.LoadSpotAsset)
                    }
                    // Re-sending the current interval reloads the candles through LoadKLine, which
                    // also subscribes the kline topic. This runs in a separate coroutine, so the
                    // subscriptions below may start first.
                    onAction(UiAction.ChangeKLineInterval(state.value.curKLineInterval))

                    subscribePrivateTopics()

                    // The reload replaces the page data, so local order edits are dropped before
                    // RefreshOrder is sent.
                    pagingActions.value = emptyList()

                    sendEvent(ViewEvent.RefreshOrder)
                }
                is UiAction.ChangeMerge -> {
                    // The merge is looked up by value in the ticker's depth list. When nothing
                    // matches it becomes null, so depth loads with a null key and subscribes with
                    // "step0".
                    reduceState { copy(merge = tickerData?.depth?.find { it.value == uiAction.merge }) }
                    loadDepth()
                    subscribePrivateTopics()
                }
                is UiAction.ChangeSide -> reduceState { copy(side = uiAction.side) }
                is UiAction.ChangeOrderType -> reduceState { copy(orderType = uiAction.orderType) }
                is UiAction.ChangePrice -> reduceState { copy(price = uiAction.value) }
                is UiAction.ChangeQuantity -> reduceState { copy(quantity = uiAction.value) }
                is UiAction.ToggleIsHideOtherMarket -> {
                    reduceState { copy(isHideOtherMarket = !isHideOtherMarket) }
                    // The filter changes which orders belong in the list, so local edits are
                    // cleared and the list is refreshed.
                    pagingActions.value = emptyList()

                    sendEvent(ViewEvent.RefreshOrder)
                }
                is UiAction.ToggleDepthType -> reduceState { copy(curDepthType = (curDepthType + 1) % 3) }
                is UiAction.ChangeOrderList -> pagingActions.value = pagingActions.value.plus(uiAction.action)
                is UiAction.DoCancelOrder -> {
                    // Only the repository is called here; the state and the order list are left
                    // unchanged.
                    repository.doCancelOrder(uiAction.order.symbol, uiAction.order.orderId)
                }
                is UiAction.DoCancelAllOrder -> {
                    // Nothing is sent without a ticker. When isHideOtherMarket is set, the current
                    // tickerId and symbol are passed; otherwise both are null.
                    val tickerData = state.value.tickerData ?: return@launchSafely
                    val tickerId = if (state.value.isHideOtherMarket) tickerData.tickerId else null
                    val symbol = if (state.value.isHideOtherMarket) tickerData.symbol else null
                    repository.doCancelAllOrder(tickerId, symbol)
                }
                is UiAction.DoTrade -> launchSafely(onResult = { isStart -> reduceState { copy(isTrading = isStart) } }) {
                    // Validation runs inside the onResult wrapper, so isTrading is still set and
                    // then reset when validation fails.
                    if (!validateOrder()) return@launchSafely
                    val curViewState = state.value

                    // A missing ticker gives tickerId 0 and symbol "". toQuantity is always "",
                    // and the side is sent as tradeType.
                    val tickerId = curViewState.tickerData?.tickerId ?: 0L
                    val symbol = curViewState.tickerData?.symbol ?: ""
                    val orderType = curViewState.orderType
                    val tradeType = curViewState.side
                    val price = curViewState.price
                    val fromQuantity = curViewState.quantity
                    val toQuantity = ""

                    repository.doTrade(tickerId, symbol, orderType, tradeType, price, fromQuantity, toQuantity)

                    // Runs only after trade returns; if it throws, price and quantity are kept and
                    // isTrading is reset by onResult.
                    reduceState { copy(quantity = "", price = "") }
                }
                is UiAction.LoadKLine -> {
                    // The first value of the kLineData pair tags what changed last: 1 after a full
                    // load, 2 after older candles are prepended, and 0 after a push.
                    val symbol = state.value.tickerData?.symbol ?: ""
                    val interval = state.value.toApiPeriod()
                    val kLineData = repository.getKline(symbol, interval)
                    reduceState { copy(kLineData = Pair(1, kLineData.toMutableStateList())) }

                    subscribeMarketData()
                }
                is UiAction.LoadMoreKLine -> {
                    val symbol = state.value.tickerData?.symbol ?: ""
                    val interval = state.value.toApiPeriod()
                    // Candles must already be loaded, because first() throws on an empty list.
                    val from = state.value.kLineData.second.first().time
                    // Candles up to the earliest loaded time are fetched and put in front of the
                    // loaded ones. Example: loaded [t3, t4] and fetched [t1, t2] give [t1, t2, t3,
                    // t4].
                    val kLineData = repository.getKline(symbol, interval, endTime = from)
                    reduceState {
                        copy(kLineData = Pair(2, (kLineData + this.kLineData.second).toMutableStateList()))
                    }
                }
                is UiAction.ChangeKLineInterval -> {
                    // The interval is stored first because LoadKLine reads it through toApiPeriod.
                    reduceState { copy(curKLineInterval = uiAction.interval) }
                    onAction(UiAction.LoadKLine)
                }
            }
        }
    }

    fun subscribeMarketData() {
        val symbol = state.value.tickerData?.symbol ?: ""
        // Subscribes the kline topic for the current symbol and period, with "" when no ticker is
        // set.
        SpotWebSocketHelper.subscribeKline(symbol, state.value.toApiPeriod())
    }

    /**
     * Subscribes depth at the merge key, or "step0" when no merge is set, and then trades. For a
     * logged-in user, the login topic uses id 0, asset uses id 4 and orders use id 5. Each topic
     * is sent when a socket exists and is stored in subscriptions under its id, so calling this
     * again replaces those entries.
     */
    fun subscribePrivateTopics() {
        val tickerId = state.value.tickerData?.symbol ?: ""
        val merge = state.value.merge?.key ?: "step0"
        SpotWebSocketHelper.subscribeDepth(tickerId, merge)
        SpotWebSocketHelper.subscribeTrade(state.value.tickerData?.symbol ?: "")
        if (isLoggedIn()) {
            TopicSubscription(
                "login",
                mapOf("token" to "Bearer" + AppConfig.Pref.token),
                id = 0,
            ).let { topic ->
                SpotWebSocketHelper.webSocket?.send(topic.toJson())
                SpotWebSocketHelper.subscriptions[0] = topic
            }
            TopicSubscription(
                "subscribe.asset",
                id = 4,
            ).let { topic ->
                SpotWebSocketHelper.webSocket?.send(topic.toJson())
                SpotWebSocketHelper.subscriptions[4] = topic
            }
            TopicSubscription(
                "subscribe.orders",
                id = 5,
            ).let { topic ->
                SpotWebSocketHelper.webSocket?.send(topic.toJson())
                SpotWebSocketHelper.subscriptions[5] = topic
            }
        }
    }
    /**
     * Does nothing while the socket is not connected. The topics are built from the current state,
     * so this has to run before the ticker, merge or interval changes for them to match what was
     * subscribed. The login entry with id 0 stays in subscriptions.
     */
    fun unsubscribeTopics() {
        if (!SpotWebSocketHelper.connected) return

        SpotWebSocketHelper.unsubscribeTrade(state.value.tickerData?.symbol ?: "")
        val tickerId = state.value.tickerData?.symbol ?: ""
        val merge = state.value.merge?.key ?: "step0"

        SpotWebSocketHelper.unsubscribeDepth(tickerId, merge)
        SpotWebSocketHelper.unsubscribeKline(state.value.tickerData?.symbol ?: "", state.value.toApiPeriod())

        if (isLoggedIn()) {
            TopicSubscription(
                "unsubscribe.asset",
                id = 4,
            ).let { topic ->
                SpotWebSocketHelper.webSocket?.send(topic.toJson())
                SpotWebSocketHelper.subscriptions.remove(4)
            }
            TopicSubscription(
                "unsubscribe.orders",
                id = 5,
            ).let { topic ->
                SpotWebSocketHelper.webSocket?.send(topic.toJson())
                SpotWebSocketHelper.subscriptions.remove(5)
            }
        }
    }

    sealed class UiAction {
        data class ChangeSide(val side: Int) : UiAction()
        data class ChangeOrderType(val orderType: Int) : UiAction()
        data class ChangePrice(val value: String) : UiAction()
        data class ChangeQuantity(val value: String) : UiAction()
        data class ChangeMerge(val merge: String) : UiAction()
        /**
         * ChangeOrderList appends one edit to pagingActions and never replaces the list.
         */
        data class ChangeOrderList(val action: PagingActions) : UiAction()
        data class ChangeKLineInterval(val interval: String) : UiAction()

        data object DoTrade : UiAction()

        data class DoCancelOrder(val order: SpotOrder) : UiAction()
        data object DoCancelAllOrder : UiAction()

        data object ToggleIsHideOtherMarket: UiAction()
        data object ToggleDepthType : UiAction()
        data object LoadKLine : UiAction()
        data object LoadMoreKLine : UiAction()
        /**
         * An empty symbol keeps the current ticker, or picks the first ticker when none is set.
         */
        data class LoadData(val symbol: String = "") : UiAction()
    }

    /**
     * Holds the edits in the order they arrived; each one is reapplied to every new page snapshot.
     */
    val pagingActions : MutableStateFlow<List<PagingActions>>
    sealed class PagingActions {
        data class Insert(val item: SpotOrder) : PagingActions()
        data class Remove(val item: SpotOrder) : PagingActions()
        data class Change(val item: SpotOrder) : PagingActions()
    }

    /**
     * Pages start at 1 and hold 20 orders each. An empty page is returned while there is no user
     * or no ticker, and a null result from getCurOrder also becomes empty.
     */
    init {
        val pager = IndexPagingSource.createPagingFlow<SpotOrder>(viewModelScope) { params ->
            val page = params.key ?: 1
            if (!UserHelper.state.value.hasUser()) return@createPagingFlow emptyList()
            if (state.value.tickerData == null) return@createPagingFlow emptyList()

                repository.getCurOrder(20, page) ?: emptyList()
        }

        pagingActions = MutableStateFlow(listOf<PagingActions>())
        pagingActions.value = emptyList()
        // Every new page snapshot or edit list folds all edits again, in order, over the cached
        // data. Example: [Insert(A), Change(A')] puts A at the head and then swaps it for A'.
        // Remove and Change match by orderId.
        orderList = pager
            .cachedIn(viewModelScope)
            .combine(pagingActions) { data, actions ->
                actions.fold(data) { acc, action ->
                    when (action) {
                        is PagingActions.Insert -> acc.insertHeaderItem(item = action.item)
                        is PagingActions.Remove -> acc.filter { it.orderId != action.item.orderId }
                        is PagingActions.Change -> acc.map { if (it.orderId == action.item.orderId) action.item else it}
                    }
                }
            }

        // Keeps the combined flow collected in viewModelScope for as long as the view model is
        // alive.
        orderList.launchIn(viewModelScope)

        viewModelScope.launchSafely {
            // The collector runs for the lifetime of viewModelScope and applies each push to the
            // current state.
            SpotWebSocketHelper.eventFlow.collect {
                when (it) {
                    is SpotWebSocketViewEvent.MarketQuote -> {
                        // Quotes for any symbol other than the shown ticker are ignored; the trade
                        // handler below follows the same rule.
                        if (it.data.symbol != state.value.tickerData?.symbol) return@collect

                        // The pushed ticker replaces tickerData as a whole, including its depth
                        // list.
                        reduceState { copy(tickerData = it.data) }
                    }

                    is SpotWebSocketViewEvent.MarketDepth -> {
                        // The depth push carries no symbol; only the shown ticker's depth is
                        // subscribed, so every push is taken.
                        reduceState { copy(tickerDepth = it.data) }
                    }

                    is SpotWebSocketViewEvent.MarketTrade -> {
                        if (it.data.symbol != state.value.tickerData?.symbol) return@collect

                        // The newest trade goes to the front of the existing list in place,
                        // without reduceState.
                        state.value.tradeData.add(0, it.data)

                        val curKlineSecond = state.value.kLineData.second
                        // microSecondTimestamp holds the trade price here.
                        val microSecondTimestamp = it.data.price

                        // When the trade price differs from the last candle's close, only that
                        // close is replaced, in place. Example: close 10.0 and trade 10.5 give
                        // close 10.5, while high and low stay the same.
                        if (curKlineSecond.isNotEmpty() && microSecondTimestamp != curKlineSecond.last().close) {
                            reduceState {
                                val klines = kLineData.second
                                klines[klines.lastIndex] = klines.last().copy(close = it.data.price)
                                copy(kLineData = Pair(0, klines))
                            }
                        }
                    }

                    is SpotWebSocketViewEvent.UserAsset -> {
                        // The pushed balance replaces the asset of the same symbol.
                        AssetsHelper.state.value = AssetsHelper.state.value.let { assets ->
                            assets.copy(spotAssets = assets.spotAssets.map { asset -> if (asset.symbol == it.data.symbol) it.data else asset }.toMutableStateList())
                        }
                    }

                    is SpotWebSocketViewEvent.Order -> {
                        // Order pushes are sent on as UpdateOrder events and are not added to
                        // pagingActions here.
                        sendEvent(ViewEvent.UpdateOrder(it.data))
                    }

                    is SpotWebSocketViewEvent.MarketKline -> {
                        if (it.data.data.symbol != state.value.tickerData?.symbol) return@collect
                        // Pushes are dropped when their period differs from the shown interval,
                        // for example "5Min" while "15Min" is shown.
                        if (it.data.period != state.value.toApiPeriod()) return@collect

                        // Incoming ticks are appended only when the first tick's time differs from
                        // the last loaded candle's time; an equal time drops the whole batch.
                        if (it.data.data.ticks.firstOrNull()?.time != state.value.kLineData.second.lastOrNull()?.time) {
                            // Ticks are appended after the loaded candles in a new list.
                            val ticks = it.data.data.ticks
                            reduceState {
                                copy(kLineData = Pair(0, (kLineData.second + ticks).toMutableStateList()))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * RefreshOrder asks the UI to reload the order pages, and UpdateOrder carries one pushed
     * order.
     */
    sealed class ViewEvent: IViewEvent {
        data class UpdateOrder(val spotOrder: SpotOrder): ViewEvent()
        data object RefreshOrder: ViewEvent()
    }
}
