/*
 * Keeps the state of a spot pair's detail page (ticker, order book depth, recent trades, candles,
 * and the chosen candle interval and chart types) and keeps it current from both REST loads and
 * WebSocket pushes. onAction is the entry point: LoadData fills the ticker, loads depth and
 * trades, then dispatches ChangeKLineInterval, which stores the interval and dispatches LoadKLine
 * to fetch candles and subscribe their topic. The init block collects the helper's event flow and
 * applies a push only when its symbol matches tickerData. Most changes go through reduceState, but
 * the trade list is a snapshot list that is also changed in place. resubscribe drops the trade,
 * depth and kline topics while the socket is connected.
 */
package com.solsalio.allin.ui.page.spot.detail

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.viewModelScope
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.data.SpotKline
import com.solsalio.allin.data.SpotTickerData
import com.solsalio.allin.data.SpotTickerDepth
import com.solsalio.allin.data.SpotTrade
import com.solsalio.allin.net.ws.SpotWebSocketHelper
import com.solsalio.allin.net.ws.event.SpotWebSocketViewEvent
import com.solsalio.allin.repository.SpotRepository
import com.solsalio.allin.ui.helper.SpotHelper
import com.solsalio.allin.ui.page.spot.KlineStateReducer
import com.solsalio.allin.ui.page.spot.SpotDepthStateUpdater
import com.solsalio.allin.ui.page.spot.SpotEventStateUpdater
import com.solsalio.allin.utils.ext.launchSafely
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState

/**
 * REST loads go through the injected repository, while sockets and the cached ticker list are
 * reached directly through SpotWebSocketHelper and SpotHelper.
 */
class SpotDetailViewModel(
    private val repository: SpotRepository,
) : BaseViewModel<SpotDetailViewModel.ViewState, IViewEvent>() {

    /**
     * Starts with no ticker or depth and empty trade and candle lists; the interval and both chart
     * types are read from AppConfig.Pref.
     */
    override fun createInitialState(): ViewState {
        return ViewState(
            null,
            null,
            SnapshotStateList(),
            Pair(0, SnapshotStateList()),
            AppConfig.Pref.kLineInterval,
            AppConfig.Pref.kLineMainImg,
            AppConfig.Pref.kLineDeputyImg,
            false
        )
    }

    init {
        viewModelScope.launchSafely {
            // The collector runs in viewModelScope, so pushes stop reaching this state once the
            // view model is cleared.
            SpotWebSocketHelper.eventFlow.collect { event ->
                when (event) {
                    is SpotWebSocketViewEvent.MarketDepth -> {
                        // The depth push carries no symbol; only the shown symbol's depth is
                        // subscribed.
                        reduceState { SpotEventStateUpdater(event, 4)(this) as ViewState }
                    }

                    is SpotWebSocketViewEvent.MarketQuote -> {
                        val symbol = event.data.symbol
                        // Quotes for any other symbol than the one in tickerData are dropped.
                        if (symbol == state.value.tickerData?.symbol) {
                            reduceState { SpotEventStateUpdater(event, 3)(this) as ViewState }
                        }
                    }

                    is SpotWebSocketViewEvent.MarketTrade -> {
                        val symbol = event.data.symbol
                        if (symbol == state.value.tickerData?.symbol) {
                            // Inserted at index 0 so the newest trade heads the list; the snapshot
                            // list is mutated directly and Compose sees the change without a new
                            // ViewState.
                            state.value.tradeData.add(0, event.data)
                            // Candles are touched only once some are loaded and the price moved.
                            // For example, with a last close of 100.5, a trade at 100.5 changes
                            // nothing and a trade at 100.6 runs the reducer.
                            if (!state.value.kLineData.second.isEmpty() && event.data.price != state.value.kLineData.second.last().close) {
                                reduceState { SpotEventStateUpdater(event, 5)(this) as ViewState }
                            }
                        }
                    }

                    is SpotWebSocketViewEvent.MarketKline -> {
                        val symbol = event.data.data.symbol
                        if (symbol == state.value.tickerData?.symbol) {
                            val period = event.data.period
                            val periodName = state.value.toPeriodName()
                            // A push for another period is skipped. For example, interval "15m"
                            // maps to "15Min", so a "1Min" push is ignored.
                            if (period == periodName) {
                                val last = event.data.data.ticks.last()
                                // Runs the reducer only when the pushed last tick has a different
                                // time from the last loaded candle. A tick with the same time as
                                // the current candle does not pass this check.
                                if (state.value.kLineData.second.isNotEmpty() && last.time != state.value.kLineData.second.last().time) {
                                    reduceState { KlineStateReducer(event.data.data.ticks, 4)(this) as ViewState }
                                }
                            }
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Replaced through copy inside reduceState, but tradeData and kLineData hold mutable snapshot
     * lists that stay shared between copies.
     */
    data class ViewState(
        val tickerData: SpotTickerData?,
        val tickerDepth: SpotTickerDepth?,
        val tradeData: SnapshotStateList<SpotTrade>,
        val kLineData: Pair<Int, SnapshotStateList<SpotKline>>,

        val curKLineInterval: String,
        val curKLineMainImg: String,
        val curKLineDeputyImg: String,

        val isLoading: Boolean,
    ) : IViewState {

        /**
         * Maps the UI interval label to the period string used by getKline, subscribeKline and
         * kline pushes. "Line" shares "1Min" with "1m", and an unknown label gives an empty
         * string.
         */
        fun toPeriodName(): String {
            return when (curKLineInterval) {
                "Line" -> "1Min"
                "1m" -> "1Min"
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
                else -> ""
            }
        }
    }

    sealed class UiAction {
        data class LoadData(val symbol: String) : UiAction()
        data object LoadKLine : UiAction()
        data object LoadMoreKLine : UiAction()
        data class ChangeKLineInterval(val interval: String) : UiAction()
        data class ChangeKLineMainImg(val type: String) : UiAction()
        data class ChangeKLineDeputyImg(val type: String) : UiAction()
    }

    /**
     * Each action runs in its own coroutine, so the nested onAction calls below start new work
     * instead of waiting for it to finish.
     */
    fun onAction(action: UiAction) {
        viewModelScope.launchSafely {
            when (action) {
                is UiAction.LoadData -> {
                    // isLoading follows the flag that launchSafely passes to onResult.
                    launchSafely(onResult = { isStart -> reduceState { copy(isLoading = isStart) } }) {
                        // With no tickers cached yet, they are fetched first and LoadData is
                        // dispatched again when any arrive, so the else branch runs once the list is filled.
                        if (SpotHelper.viewState.value.tickers.isEmpty()) {
                            val data = repository.getTickers()
                            SpotHelper.viewState.value =
                                SpotHelper.viewState.value.copy(tickers = data.toMutableStateList())
                            // Dispatches again only when tickers arrived, so an empty response
                            // does not loop.
                            if (data.isNotEmpty()) {
                                onAction(UiAction.LoadData(action.symbol))
                            }
                        } else {
                            // tickerData is set only while it is null, so a later LoadData for
                            // another symbol keeps the first ticker.
                            if (state.value.tickerData == null) {
                                reduceState {
                                    copy(tickerData = SpotHelper.viewState.value.tickers.find { it.symbol == action.symbol })
                                }
                            }
                            // Depth and then trades load in sequence, both for the symbol set just
                            // above.
                            loadDepth()
                            loadTrade()
                            // Reuses the stored interval, which also triggers LoadKLine.
                            onAction(UiAction.ChangeKLineInterval(AppConfig.Pref.kLineInterval))
                            SpotWebSocketHelper.webSocket.run {
                                // Without a ticker, the subscriptions use an empty symbol.
                                SpotWebSocketHelper.subscribeDepth(state.value.tickerData?.symbol ?: "", "0")
                                SpotWebSocketHelper.subscribeTrade(state.value.tickerData?.symbol ?: "")
                            }
                        }
                    }
                }

                is UiAction.LoadKLine -> {
                    state.value.run {
                        // Fetches candles for the current symbol and period and hands them to the
                        // reducer; only afterwards is the kline topic subscribed.
                        val data = repository.getKline(
                            this.tickerData?.symbol ?: "",
                            interval = this.toPeriodName(),
                        )
                        reduceState { KlineStateReducer(data, 5)(this) as ViewState }
                    }
                    SpotWebSocketHelper.webSocket.run {
                        SpotWebSocketHelper.subscribeKline(
                            state.value.tickerData?.symbol ?: "",
                            state.value.toPeriodName()
                        )
                    }
                }

                is UiAction.LoadMoreKLine -> {
                    state.value.run {
                        // Pages backwards by passing the time of the first loaded candle as
                        // endTime.
                        val data = repository.getKline(
                            this.tickerData?.symbol ?: "",
                            interval = this.toPeriodName(),
                            endTime = this.kLineData.second.first().time
                        )
                        reduceState { KlineStateReducer(data, 6)(this) as ViewState }
                    }
                }

                is UiAction.ChangeKLineInterval -> {
                    // The interval is stored before LoadKLine is dispatched, so its toPeriodName
                    // call reads the new value.
                    reduceState(UiActionReducer(action, 0))
                    onAction(UiAction.LoadKLine)
                }

                is UiAction.ChangeKLineDeputyImg -> {
                    reduceState(UiActionReducer(action, 2))
                }

                is UiAction.ChangeKLineMainImg -> {
                    reduceState(UiActionReducer(action, 1))
                }
            }
        }
    }

    private suspend fun loadDepth() {
        // Passes null for the second parameter and applies the result through
        // SpotDepthStateUpdater.
        val data = repository.getDepth(
            state.value.tickerData?.symbol ?: "",
            null,
        )
        reduceState { SpotDepthStateUpdater(data, 1)(this) as ViewState }
    }

    private suspend fun loadTrade() {
        val data = repository.getTrade(
            state.value.tickerData?.symbol ?: "",
        )
        // Installs a new snapshot list, so in-place trade pushes land in this list from then on.
        reduceState { copy(tradeData = data.toMutableStateList()) }
    }

    /** Loads the pair and subscribes its topics; the page calls it on every resume. */
    fun subscribe(symbol: String) = onAction(UiAction.LoadData(symbol))

    /** Drops the pair's topics; the page calls it on every pause. */
    fun unsubscribe(symbol: String) = resubscribe()

    fun resubscribe() {
        // Does nothing while disconnected. Otherwise it unsubscribes using tickerData's symbol and
        // the current period, not any argument.
        if (SpotWebSocketHelper.connected) {
            SpotWebSocketHelper.unsubscribeTrade(
                state.value.tickerData?.symbol ?: ""
            )
            SpotWebSocketHelper.unsubscribeDepth(
                state.value.tickerData?.symbol ?: "", "0"
            )
            SpotWebSocketHelper.unsubscribeKline(
                state.value.tickerData?.symbol ?: "", state.value.toPeriodName()
            )
        }
    }
}
