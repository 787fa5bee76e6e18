/*
 * Drives the mini futures trading page: it picks a market from a shared market cache, loads that
 * market's latest deal, the user's leverage, pending positions and K-line candles through the
 * repository, and keeps them all in one ViewState. Page actions enter through onAction, and each
 * runs in its own coroutine; some start others, so LoadData ends with ChangeKLineInterval, which
 * runs LoadKLine. Two collectors started in init update the same state from shared flows: market
 * changes from MiniFuturesHelper, and WebSocket pushes of market states, trades, assets, positions
 * and candles. Subscriptions go out on the shared socket and are kept in
 * MiniFuturesWebSocketHelper.subscriptions under fixed slots (0 login, 3 trade, 4 asset, 5
 * position, 6 kline), so each new subscription first unsubscribes whatever its slot held.
 */
package com.solsalio.allin.ui.page.mini

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.data.FuturesMarketData
import com.solsalio.allin.data.FuturesMarketDeal
import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.data.FuturesPosition
import com.solsalio.allin.net.ws.MiniFuturesWebSocketHelper
import com.solsalio.allin.net.ws.data.TopicSubscription
import com.solsalio.allin.net.ws.event.MiniFuturesWebSocketViewEvent
import com.solsalio.allin.repository.MiniFuturesRepository
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.helper.MiniFuturesHelper
import com.solsalio.allin.ui.helper.getIsolatedFuturesAvailable
import com.solsalio.allin.utils.ext.isLoggedIn
import com.solsalio.allin.utils.ext.launchSafely
import com.solsalio.allin.utils.ext.toDoubleSafe
import com.solsalio.allin.utils.ext.toJsonString
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState
import dev.shreyaspatil.capturable.controller.CaptureController
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * The repository makes every REST call here; state is read through state.value and replaced
 * through reduceState with copies of ViewState.
 */
class MiniFuturesViewModel(
    private val repository: MiniFuturesRepository,
) : BaseViewModel<MiniFuturesViewModel.ViewState, MiniFuturesViewModel.ViewEvent>() {

    /**
     * A candle is a list of strings: index 0 is its time, read as seconds, index 2 the low, index
     * 3 the high and index 4 the close. The Int in kLineData is a counter that changes whenever
     * the candles change, and positionToast holds 1 and the pushed position, or 0 and null once
     * cleared.
     */
    data class ViewState(
        val marketState: FuturesMarketState?,
        val marketConfig: FuturesMarketData?,
        val marketTrade: FuturesMarketDeal?,
        val leverage: Int,
        val amount: String,
        val pendingPositionList: SnapshotStateList<FuturesPosition>,
        val positionToast: Pair<Int, Any?>,
        val kLineData: Pair<Int, SnapshotStateList<List<String>>>,
        val curKLineInterval: String,
        val isLoading: Boolean,
    ) : IViewState {
        // The names the page reads these under.
        val marketData get() = marketConfig
        val marketDeal get() = marketTrade
        val positions get() = pendingPositionList

        /**
         * Maps the page's interval label to the period used by the REST K-line call, the kline
         * subscription and the check on pushed candles. "Line" uses one-minute candles, so "Line"
         * and "1m" both give "1min", and "4h" gives "4hour". An unknown label gives an empty
         * string.
         */
        fun toApiPeriod(): String {
            return when (curKLineInterval) {
                "1s" -> "1sec"
                "1m" -> "1min"
                "Line" -> "1min"
                "5m" -> "5min"
                "10m" -> "10min"
                "15m" -> "15min"
                "30m" -> "30min"
                "1h" -> "1hour"
                "4h" -> "4hour"
                "6h" -> "6hour"
                "12h" -> "12hour"
                "1d" -> "1day"
                "1w" -> "1week"
                else -> ""
            }
        }
    }

    /**
     * One-shot events; ShowPositionToast tells the page to show positionToast.
     */
    sealed class ViewEvent : IViewEvent {
        data object ShowPositionToast : ViewEvent()
    }

    /**
     * LoadData with an empty market keeps the shown market, or restores the saved one when none is
     * shown.
     */
    sealed class UiAction {
        data class LoadData(val market: String = "") : UiAction()
        data object LoadPendingPosition : UiAction()
        data object LoadKLine : UiAction()
        data object LoadMoreKLine : UiAction()

        data class ChangeKLineInterval(val interval: String) : UiAction()
        data class ChangeAmount(val amount: String) : UiAction()
        data class ChangeLeverage(val leverage: Int) : UiAction()
        data class DoTrade(val side: Int) : UiAction()
        data class DoClose(val position: FuturesPosition) : UiAction()
    }

    /**
     * Leverage starts at 20, the same value DoTrade restores after each order, and the interval
     * starts from the saved preference.
     */
    override fun createInitialState() = ViewState(
        marketState = null,
        marketConfig = null,
        marketTrade = null,
        leverage = 20,
        amount = "",
        pendingPositionList = mutableStateListOf(),
        positionToast = 0 to null,
        kLineData = 0 to mutableStateListOf(),
        curKLineInterval = AppConfig.Pref.kLineInterval,
        isLoading = false,
    )

    init {
        // A market picked elsewhere (the market sheet, a position's tags, the position history)
        // is loaded here.
        launchSafely(viewModelScope) {
            MiniFuturesHelper.eventFlow.collect { event ->
                if (event is MiniFuturesHelper.ViewEvent.ChangeMarket) onAction(UiAction.LoadData(event.market))
            }
        }
        // Each push is checked against the market shown at the moment it arrives, so pushes for
        // markets that are no longer shown are dropped.
        launchSafely(viewModelScope) {
            MiniFuturesWebSocketHelper.events.collect { event ->
                when (event) {
                    is MiniFuturesWebSocketViewEvent.MarketState -> {
                        // The pushed map may hold many markets; only the shown one is kept. With
                        // no market chosen, the comparison is against an empty string.
                        val marketState = event.data.values.firstOrNull {
                            it.market ==
                                    state.value.marketState?.market.orEmpty()
                        }
                        marketState?.let {
                            reduceState { copy(marketState = marketState) }
                        }
                    }

                    is MiniFuturesWebSocketViewEvent.MarketTrade -> {
                        // Trades are ignored until a market has been chosen.
                        if (state.value.marketState != null) {
                            reduceState { copy(marketTrade = event.data) }
                            if (state.value.kLineData.second.isNotEmpty()) {
                                reduceState {
                                    // Folds the trade price into the candle at index 0. For
                                    // example, a candle with low 9.8 and high 10.5 and a trade at
                                    // 10.7 ends with high 10.7, low 9.8 and close 10.7.
                                    val candle = state.value.kLineData.second[0].toMutableList()
                                    candle[4] = event.data.price.toString()
                                    candle[3] =
                                        maxOf(
                                            candle[3].toDouble(),
                                            event.data.price.toDouble()
                                        ).toString()
                                    candle[2] =
                                        minOf(
                                            candle[2].toDouble(),
                                            event.data.price.toDouble()
                                        ).toString()
                                    // The candle list is changed in place and shared by the old
                                    // and new state, so only the incremented counter makes the new
                                    // kLineData pair unequal to the old one.
                                    state.value.kLineData.second[0] = candle
                                    copy(
                                        kLineData = state.value.kLineData.first + 1 to state.value.kLineData.second
                                    )
                                }
                            }
                        }
                    }

                    is MiniFuturesWebSocketViewEvent.UserAsset -> {
                        // The asset map is keyed by coin name; each value is copied with that key
                        // as its coinName and published through AssetsHelper.
                        AssetsHelper.setState { copy(miniFuturesAssets = event.data.map { it.value.copy(coinName = it.key) }.toMutableStateList()) }
                    }

                    is MiniFuturesWebSocketViewEvent.Position -> {
                        // The flag is set inside the reducer and read after it, so the list update
                        // and the toast follow only for a position in the shown market.
                        var isPositionUpdated = false
                        reduceState {
                            if (state.value.marketState?.market == event.data.position.market) {
                                isPositionUpdated = true
                                copy(positionToast = 1 to event.data.position)
                            } else {
                                this
                            }
                        }
                        if (isPositionUpdated) {
                            // The pushed position replaces any entry with the same positionId and
                            // is appended at the end; an amount of 0 or less removes it. For
                            // example, [A, B] with B pushed at amount 0 becomes [A], and a new C
                            // at amount 5 gives [A, B, C].
                            reduceState { copy(pendingPositionList = (pendingPositionList.filter { it.positionId != event.data.position.positionId } + listOfNotNull(event.data.position.takeIf { it.amount > 0 })).toMutableStateList()) }
                            sendEvent(ViewEvent.ShowPositionToast)
                        }
                    }

                    is MiniFuturesWebSocketViewEvent.MarketKline -> {
                        // A push is used only when a market is shown, the first pushed candle ends
                        // with that market's name, and its period equals the current
                        // toApiPeriod(), so pushes left over from an earlier interval are ignored.
                        if (state.value.marketState != null && event.data.data.firstOrNull()?.lastOrNull() == state.value.marketState?.market && event.data.period == state.value.toApiPeriod()) {
                            // The list is replaced, reversed, only when the last pushed candle's
                            // time differs from the stored last candle's time; a push with the
                            // same last time changes nothing.
                            if (event.data.data.lastOrNull()?.firstOrNull() != state.value.kLineData.second.lastOrNull()
                                    ?.firstOrNull()
                            ) {
                                reduceState {
                                    copy(kLineData = state.value.kLineData.first + 1 to event.data.data.reversed().toMutableStateList())
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * True only when a market is shown and the amount is above 0 and strictly below the isolated
     * futures balance in marketConfig.money; without a config the limit is 0.0. With 100
     * available, "99.5" passes and "100" does not.
     */
    fun isAmountBelowBalance(): Boolean {
        state.value.apply {
            return marketState != null &&
                    amount.toDoubleSafe() > 0 &&
                    amount.toDoubleSafe() < (marketConfig?.money?.getIsolatedFuturesAvailable()
                ?: 0.0)
        }
    }

    // The page's forms of the actions below.
    fun canTrade() = isAmountBelowBalance()
    /**
     * Both setters only dispatch the matching action, so they take effect in a new coroutine.
     */
    fun setAmount(amount: String) = onAction(UiAction.ChangeAmount(amount))
    fun setKlineInterval(interval: String) = onAction(UiAction.ChangeKLineInterval(interval))

    /** A short is side 1 and a long side 2, as FuturesPosition.isSell reads them. */
    fun openPosition(isSell: Boolean) = onAction(UiAction.DoTrade(if (isSell) 1 else 2))

    /**
     * The page reports each new market state here. Until a market is chosen the page data is
     * loaded; a pushed state of the shown market needs nothing more.
     */
    fun onMarketChanged(marketState: FuturesMarketState?) {
        if (marketState == null) onAction(UiAction.LoadData())
    }

    /**
     * Subscribes the market, user and K-line streams again when the page shows. Without a market
     * there is nothing to subscribe yet; LoadData subscribes once it has chosen one.
     */
    fun subscribe(marketState: FuturesMarketState?) {
        if (marketState == null) return
        subscribeAll()
        subscribeKLine()
    }

    /**
     * Drops the trade and K-line streams while the page is hidden, also from the slots a reconnect
     * resends; the user's asset and position streams stay.
     */
    fun unsubscribe() {
        // Uses slots 3 (trade) and 6 (kline). remove returns the stored subscription, so nothing
        // is sent for an empty slot, and the next subscribeAll or subscribeKLine finds no old
        // topic to unsubscribe.
        mapOf(3 to "unsubscribe.trade", 6 to "unsubscribe.kline").forEach { (slot, topic) ->
            MiniFuturesWebSocketHelper.subscriptions.remove(slot)?.run {
                // The stored subscribe message is resent with only its method changed, so it keeps
                // the same params and id.
                MiniFuturesWebSocketHelper.socket?.send(copy(method = topic).toJsonString())
            }
        }
    }

    /**
     * Opens the position's share card, which saves or shares its image through a capture
     * controller of its own; the page's [captureController] is one for every position card, so
     * it is not the image to share.
     */
    @Suppress("UNUSED_PARAMETER")
    fun sharePosition(activity: FragmentActivity, context: Context, captureController: CaptureController, position: FuturesPosition, pnl: Double) {
        // The listener receives the current cached market data wrapped in a new state holder, so
        // later updates to the flow do not reach it; it is called with pnl.
        LayoutPositionShareListener(context, activity, position, mutableStateOf(MiniFuturesHelper.stateFlow.value))(pnl)
    }

    /**
     * Actions that onAction starts from inside another action run in coroutines of their own and
     * are not awaited. For example, LoadData goes on to subscribeAll while the candles from
     * ChangeKLineInterval are still loading.
     */
    fun onAction(action: UiAction) {
        launchSafely(viewModelScope) {
            when (action) {
                is UiAction.LoadData -> {
                    // If any step fails, the positions, toast and candles are cleared, and the
                    // chosen market stays.
                    launchSafely(onError = {
                        reduceState {
                            copy(
                                pendingPositionList = mutableStateListOf(),
                                positionToast = 0 to null,
                                kLineData = 0 to mutableStateListOf(),
                            )
                        }
                    }) {
                        // The shared cache of market states and configs, which the market sheet
                        // fills as well.
                        val marketData = MiniFuturesHelper.stateFlow.value
                        if (marketData.marketStateList.isEmpty()) {
                            val marketStateList = repository.getAllMarketState()
                            val marketConfigList = repository.getMarketList()
                            MiniFuturesHelper.stateFlow.value = MiniFuturesHelper.stateFlow.value.copy(
                                marketStateList = marketStateList,
                                marketConfigList = marketConfigList,
                            )
                            // When the fetched list is not empty, this dispatches again with the
                            // same market; it then returns, so the selection below runs with the
                            // filled cache.
                            if (marketStateList.isNotEmpty()) onAction(UiAction.LoadData(action.market))
                            // If the fetched list is empty, nothing else loads and the cache stays
                            // empty, so the next LoadData fetches again.
                            return@launchSafely
                        } else {
                            // A market is chosen only when none is shown or one is asked for;
                            // otherwise the shown market stays and only its data is reloaded.
                            if (state.value.marketState == null || action.market.isNotEmpty()) {
                                val marketState: FuturesMarketState?
                                if (action.market.isNotEmpty()) {
                                    // If the requested market is not in the cache, the result is
                                    // null and the saved last market stays unchanged.
                                    marketState =
                                        marketData.marketStateList.values.find { it.market == action.market }
                                    marketState?.let { AppConfig.Pref.lastMarket = it.market }
                                } else {
                                    val lastMarket = AppConfig.Pref.lastMarket
                                    // Falls back to the first entry of the map when the saved
                                    // market is unset or no longer listed.
                                    marketState = if (lastMarket.isNotEmpty()) {
                                        marketData.marketStateList.values.find { it.market == lastMarket }
                                            ?: marketData.marketStateList.values.first()
                                    } else {
                                        marketData.marketStateList.values.first()
                                    }
                                }
                                reduceState {
                                    copy(
                                        marketState = marketState,
                                        marketConfig = marketData.marketConfigList.find { it.name == marketState?.market },
                                    )
                                }

                                // The user's leverage is read only when a market is chosen, not on
                                // every reload.
                                if (isLoggedIn()) {
                                    loadUserLeverage()
                                }
                            }
                        }
                        loadTrade()
                        if (isLoggedIn()) {
                            // Waits until both the mini futures assets and the pending positions
                            // have loaded.
                            awaitAll(
                                async { AssetsHelper.onAction(AssetsHelper.UiAction.LoadMiniFuturesAsset) },
                                async { loadUserPendingPositionList() },
                            )
                        } else {
                            // Logged out, the user's data and the candles are cleared; the
                            // interval action below loads the candles again.
                            reduceState {
                                copy(
                                    pendingPositionList = mutableStateListOf(),
                                    positionToast = 0 to null,
                                    kLineData = 0 to mutableStateListOf(),
                                )
                            }
                        }
                        // Dispatching the current interval clears the candles, loads them for the
                        // chosen market and subscribes the kline stream again.
                        onAction(UiAction.ChangeKLineInterval(interval = state.value.curKLineInterval))

                        subscribeAll()
                    }
                }

                is UiAction.LoadPendingPosition -> {
                    loadUserPendingPositionList()
                }

                is UiAction.LoadKLine -> {
                    state.value.apply {
                        val data = repository.getKline(
                            symbol = marketState?.market ?: "",
                            interval = toApiPeriod(),
                            start = null,
                            end = null,
                        )
                        // A fresh load sets the counter to 1, after ChangeKLineInterval set it to
                        // 0.
                        reduceState { copy(kLineData = 1 to data.toMutableStateList()) }
                    }
                    subscribeKLine()
                }

                is UiAction.LoadMoreKLine -> {
                    state.value.apply {
                        // Asks for the 999 candles before the oldest one held. With "15m" and a
                        // first time of 1,000,000, start is 1,000,000 − 999 × 900 = 100,900 and
                        // end is 1,000,000; an unknown label gives start equal to end.
                        val data = repository.getKline(
                            symbol = marketState?.market ?: "",
                            interval = toApiPeriod(),
                            // 999 candles back, in seconds per candle of the current interval
                            start = kLineData.second.first()
                                .first()
                                .toLong() - 999 * when (curKLineInterval) {
                                "1s" -> 1
                                "1m" -> 1 * 60
                                "Line" -> 1 * 60
                                "5m" -> 5 * 60
                                "10m" -> 10 * 60
                                "15m" -> 15 * 60
                                "30m" -> 30 * 60
                                "1h" -> 60 * 60
                                "4h" -> 4 * 60 * 60
                                "6h" -> 6 * 60 * 60
                                "12h" -> 12 * 60 * 60
                                "1d" -> 24 * 60 * 60
                                "1w" -> 7 * 24 * 60 * 60
                                else -> 0
                            },
                            end = kLineData.second.first()
                                .first()
                                .toLong(),
                        )
                        // The older candles are put in front of the existing ones, so index 0
                        // stays the earliest time fetched.
                        reduceState {
                            copy(
                                kLineData = 1 to (data +
                                        kLineData.second.toList()).toMutableStateList(),
                            )
                        }
                    }
                }

                is UiAction.ChangeKLineInterval -> {
                    // Clears the candles and resets the counter to 0 before loading, so candles
                    // from the old interval are never shown.
                    reduceState { copy(curKLineInterval = action.interval, kLineData = 0 to mutableStateListOf()) }
                    onAction(UiAction.LoadKLine)
                }

                is UiAction.ChangeAmount -> {
                    reduceState { copy(amount = action.amount) }
                }

                is UiAction.ChangeLeverage -> {
                    reduceState { copy(leverage = action.leverage) }
                }

                is UiAction.DoTrade -> {
                    val value = state.value
                    // The chosen leverage is sent only when there are no pending positions; with
                    // an open position the order uses the leverage already set on the server.
                    if (value.pendingPositionList.isEmpty()) {
                        repository.doSetLeverage(
                            symbol = value.marketState?.market ?: "",
                            leverage = value.leverage.toString(),
                        )
                    }
                    // The amount is sent as the string the user typed.
                    repository.doOpenPosition(
                        action.side,
                        value.marketState?.market ?: "",
                        value.amount
                    ).apply {
                        // Leverage goes back to the default 20 after an order.
                        reduceState { copy(leverage = 20) }

                        // With the socket down no position push will arrive, so the whole page is
                        // reloaded instead.
                        if (!MiniFuturesWebSocketHelper.isConnected) {
                            onAction(UiAction.LoadData())
                        }
                    }
                }

                is UiAction.DoClose -> {
                    repository.doClosePosition(action.position.positionId, action.position.market)
                        .apply {
                            reduceState {
                                // The closed position is removed at once, without waiting for a
                                // push; positionToast is left as it was.
                                copy(pendingPositionList = this.pendingPositionList.filter { it.positionId != action.position.positionId }.toMutableStateList())
                            }
                            sendEvent(ViewEvent.ShowPositionToast)

                            if (!MiniFuturesWebSocketHelper.isConnected) {
                                onAction(UiAction.LoadData())
                            }
                        }
                }
            }
        }
    }

    /**
     * Sends the trade subscription for the shown market (an empty market when none is chosen) and,
     * when logged in, the login, asset and position subscriptions. Each one is stored under its id
     * as the slot key, so a reconnect can resend it.
     */
    fun subscribeAll() {
        val market2Subscribe = state.value.marketState?.market ?: ""
        val subscriptions = MiniFuturesWebSocketHelper.subscriptions

        // The previous trade subscription is read from slot 3, where it is stored below, and is
        // sent back with the topic switched to unsubscribe.
        subscriptions[3]?.run {
            MiniFuturesWebSocketHelper.socket?.send(copy(method = "unsubscribe.trade").toJsonString())
        }
        TopicSubscription(
            method = "subscribe.trade",
            params = mapOf("market" to market2Subscribe),
            id = 3,
        ).also {
            MiniFuturesWebSocketHelper.socket?.send(it.toJsonString())
            subscriptions[3] = it
        }

        // The login message goes before the asset and position subscriptions on the same socket;
        // when logged out, slots 0, 4 and 5 are left as they were.
        if (isLoggedIn()) {
            TopicSubscription(
                method = "login",
                params = mapOf("token" to "Bearer${AppConfig.Pref.token}"),
                id = 0,
            ).also {
                MiniFuturesWebSocketHelper.socket?.send(it.toJsonString())
                subscriptions[0] = it
            }
            TopicSubscription(
                method = "subscribe.asset",
                id = 4,
            ).also {
                MiniFuturesWebSocketHelper.socket?.send(it.toJsonString())
                subscriptions[4] = it
            }
            TopicSubscription(
                method = "subscribe.position",
                id = 5,
            ).also {
                MiniFuturesWebSocketHelper.socket?.send(it.toJsonString())
                subscriptions[5] = it
            }
        }
    }

    /**
     * Subscribes the kline stream for the shown market and current period, after unsubscribing the
     * one stored in slot 6.
     */
    fun subscribeKLine() {
        val market = state.value.marketState?.market ?: ""
        val period = state.value.toApiPeriod()
        val subscriptions = MiniFuturesWebSocketHelper.subscriptions

        subscriptions[6]?.run {
            MiniFuturesWebSocketHelper.socket?.send(copy(method = "unsubscribe.kline").toJsonString())
        }
        TopicSubscription(
            method = "subscribe.kline",
            params = mapOf(
                "market" to market,
                "period" to period,
            ),
            id = 6,
        ).also {
            MiniFuturesWebSocketHelper.socket?.send(it.toJsonString())
            subscriptions[6] = it
        }
    }

    private suspend fun loadTrade() {
        // Returns without a request when no market is shown.
        repository.getMarketDeals(state.value.marketState?.market ?: return)
            .also { reduceState { copy(marketTrade = it.firstOrNull()) } }
    }

    private suspend fun loadUserPendingPositionList() {
        // Replaces the whole pending list with the server's.
        repository.getPendingPosition().also {
            reduceState { copy(pendingPositionList = it.toMutableStateList()) }
        }
    }

    private suspend fun loadUserLeverage() {
        repository.getLeverage(
            symbol = state.value.marketState?.market ?: return,
        ).also { reduceState { copy(leverage = it.leverage.toDoubleSafe().toInt()) } }
    }
}
