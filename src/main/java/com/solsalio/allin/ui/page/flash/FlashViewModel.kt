/*
 * Drives the flash trading page by keeping one ViewState in step with WebSocket pushes, REST data
 * and the stored k-line interval. The init collector folds ticker and k-line pushes into state,
 * but only for the symbol held in tickerData. onAction runs user and page actions, and LoadData
 * sets that symbol, refreshes assets, applies the saved interval, loads positions and subscribes.
 * positionList and the k-line list are SnapshotStateLists that are changed in place, so the copies
 * in ViewState share one instance. The Int in kLineData tells observers what kind of k-line change
 * happened.
 */
package com.solsalio.allin.ui.page.flash

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.data.FlashFrequency
import com.solsalio.allin.data.FlashPosition
import com.solsalio.allin.data.FlashSymbolData
import com.solsalio.allin.data.SpotTickerData
import com.solsalio.allin.net.ws.FlashWebSocketHelper
import com.solsalio.allin.repository.AssetRepository
import com.solsalio.allin.repository.FlashRepository
import com.solsalio.allin.repository.SpotRepository
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.helper.FlashHelper
import com.solsalio.allin.ui.helper.SpotHelper
import com.solsalio.allin.utils.ext.launchSafely
import com.solsalio.allin.utils.ext.localizedString
import com.solsalio.allin.utils.ext.toSafeDouble
import com.solsalio.allin.utils.ext.toast
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState
import flash.kline.v1.FlashProto
import kotlinx.coroutines.delay
import okio.ByteString

class FlashViewModel(
    spotRepository: SpotRepository,
    private val flashRepository: FlashRepository,
    assetRepository: AssetRepository,
) : BaseViewModel<FlashViewModel.ViewState, IViewEvent>() {

    /**
     * The collector lives as long as viewModelScope, so pushes are handled until the view model is
     * cleared.
     */
    init {
        viewModelScope.launchSafely {
            FlashWebSocketHelper.events
                .collect { proto ->
                    when (proto.action) {
                        // ticker push
                        20006L -> {
                            // Ticker pushes are matched by the current symbol, so they are dropped
                            // until LoadData has picked a ticker.
                            if (viewState.value.tickerData != null) {
                                val data = FlashProto.RecTickerData.parseFrom(proto.data)
                                val tickerInfo = data.tickerInfosList.find { it.symbol == viewState.value.tickerData?.symbol }
                                    ?: return@collect
                                // If the push has no entry for the current symbol, it is ignored
                                // and tickerData keeps its last value.
                                reduceState { copy(tickerData = tickerInfo) }
                                // The list is left as it is; the flag becomes 2, which tells a
                                // ticker-driven refresh apart from the 0 (replace) and 1 (append)
                                // set by k-line pushes.
                                if (viewState.value.kLineData.second.isNotEmpty() && tickerInfo?.symbol == viewState.value.tickerData?.symbol) {
                                    reduceState { copy(tickerData = tickerInfo, kLineData = 2 to kLineData.second) }
                                }
                            }

                        }

                        // k-line push
                        20003L -> {
                            val data = FlashProto.RecKlineData.parseFrom(proto.data)
                            if (data.symbol == viewState.value.tickerData?.symbol) {
                                data.klineInfosList.let { kLineInfo ->
                                    if (kLineInfo.size > 1) {
                                        // A push with more than one candle is a full snapshot: for
                                        // 300 candles the flag is 0 and the list holds exactly
                                        // those 300. A push with one candle is appended with flag
                                        // 1, so the list grows by one.
                                        reduceState { copy(kLineData = 0 to kLineData.second.apply { clear(); addAll(kLineInfo) }) }
                                    } else if (kLineInfo.isNotEmpty()) {
                                        reduceState { copy(kLineData = 1 to kLineData.second.apply { addAll(kLineInfo) }) }
                                    }
                                }
                            }
                        }
                    }
                }
        }
    }

    override fun createInitialState() = ViewState(
        symbolList = emptyList(),
        tickerData = null,
        frequencyList = emptyList(),
        curFrequency = null,
        amount = "",
        positionList = mutableStateListOf(),
        kLineData = (0 to mutableStateListOf()),
        curKLineInterval = AppConfig.Pref.kLineInterval.let {
            // A stored interval outside this list falls back to "15m". "Line" is allowed here, and
            // subscribeKLine asks the server for "1m" in its place.
            if (listOf(
                    "Line",
                    "1m",
                    "5m",
                    "15m",
                    "30m",
                    "1h",
                    "4h",
                    "1d",
                    "1w"
                ).contains(it)
            ) it else "15m"
        },
        isLoading = false
    )

    data class ViewState(
        val symbolList: List<FlashSymbolData>,
        val tickerData: FlashProto.TickerInfo?,
        val frequencyList: List<FlashFrequency>,
        val curFrequency: FlashFrequency?,
        val amount: String,
        val positionList: SnapshotStateList<FlashPosition>,
        val kLineData: Pair<Int, SnapshotStateList<FlashProto.KlineInfo>>,
        val curKLineInterval: String,
        val isLoading: Boolean
    ) : IViewState {
        // Recomputed on each read: a spot ticker "BTC-USDT" matches the flash symbol "BTCUSDT"
        // once hyphens are removed. Its `to` value is the symbol used for subscribing and trading,
        // so null here means an empty symbol is sent.
        val spotTickerData: SpotTickerData?
            get() = SpotHelper.viewState.value.tickers.find { it.symbol.replace("-", "") == tickerData?.symbol }
    }

    /**
     * Guards DoTrade, which force-unwraps curFrequency; the amount must parse to a value above
     * zero.
     */
    fun canSubmitTrade(): Boolean {
        return with(viewState.value) {
            this.tickerData != null && (curFrequency != null) && amount.toSafeDouble() > 0.0
        }
    }

    sealed class UiAction {
        data class LoadData(val symbol: String = "") : UiAction()
        data object LoadPosition : UiAction()
        data class DoTrade(val side: Int) : UiAction()
        data class ChangeFrequency(val frequency: FlashFrequency) : UiAction()
        data class ChangeAmount(val amount: String) : UiAction()
        data class ChangeKLineInterval(val interval: String) : UiAction()
    }

    /**
     * Each action runs in its own coroutine, so actions sent close together may overlap.
     */
    fun onAction(action: UiAction) {
        viewModelScope.launchSafely {
            when (action) {
                is UiAction.LoadData -> {
                    // A failure anywhere in loading clears isLoading instead of reaching the outer
                    // handler.
                    launchSafely(onError = { reduceState { copy(isLoading = false) } }) {
                        // wait until the flash tickers are available, then retry
                        if (FlashHelper.stateFlow.value.tickers.isEmpty()) {
                            // Retries every 500 ms, with no limit, by sending the same LoadData
                            // again until FlashHelper has tickers.
                            delay(500)
                            onAction(UiAction.LoadData(action.symbol))
                            return@launchSafely
                        }
                        // Symbol and frequency lists are fetched only on first load or when a
                        // symbol is named; a plain refresh skips to assets, interval and
                        // positions.
                        if (viewState.value.tickerData == null || action.symbol.isNotEmpty()) {
                            val symbolList = flashRepository.getSymbolItems()
                            val frequencyList = flashRepository.getFrequencyList()
                            with(viewState.value) {
                                // Unsubscribes the old symbol before tickerData is replaced, since
                                // spotTickerData is read from the current tickerData.
                                spotTickerData?.to?.let { FlashWebSocketHelper.cancelSubscribe(it) }
                            }
                            val flashState = FlashHelper.stateFlow.value
                            reduceState {
                                // An unknown or empty symbol falls back to the first flash ticker,
                                // and a frequency already chosen is kept over the list's first
                                // entry.
                                copy(
                                    symbolList = symbolList,
                                    tickerData = flashState.tickers.find { it.symbol == action.symbol }
                                        ?: flashState.tickers.firstOrNull(),
                                    frequencyList = frequencyList,
                                    curFrequency = curFrequency ?: frequencyList.firstOrNull()
                                )
                            }
                        }
                        AssetsHelper.onAction(AssetsHelper.UiAction.LoadFlashAsset)
                        // Applies the saved interval, which also subscribes, through its own
                        // coroutine.
                        onAction(UiAction.ChangeKLineInterval(AppConfig.Pref.kLineInterval))
                        onAction(UiAction.LoadPosition)
                        subscribeKLine()
                    }
                }

                is UiAction.LoadPosition -> {
                    val positions = flashRepository.getPosition(2, 200)
                    // The same list instance is cleared and refilled, so a Compose observer of the
                    // list sees the change too.
                    reduceState { copy(positionList = positionList.apply { clear(); addAll(positions) }) }
                    AssetsHelper.onAction(AssetsHelper.UiAction.LoadFlashAsset)

                }

                is UiAction.ChangeFrequency -> {
                    reduceState { copy(curFrequency = action.frequency) }
                }

                is UiAction.ChangeAmount -> {
                    reduceState { copy(amount = action.amount) }
                }

                is UiAction.DoTrade -> {
                    with(viewState.value) {
                        // The symbol falls back to "" when no spot ticker matches the current
                        // flash symbol.
                        flashRepository.doTrade(
                            symbol = spotTickerData?.to ?: "",
                            frequency = curFrequency!!,
                            investAmount = amount,
                            direction = action.side
                        )
                        toast(localizedString("common_success"))
                    }
                    // Positions, and through them assets, are reloaded only after the trade call
                    // and toast succeed.
                    onAction(UiAction.LoadPosition)
                }

                is UiAction.ChangeKLineInterval -> {
                    // Stored, so the next LoadData comes back to the chosen interval.
                    AppConfig.Pref.kLineInterval = action.interval
                    reduceState { copy(curKLineInterval = action.interval) }
                    subscribeKLine()
                }
            }
        }
    }

    /**
     * Builds and sends a subscribe message for the current symbol and interval, after cancelling
     * the existing subscription for that symbol.
     */
    fun subscribeKLine() {
        with(viewState.value) {
            FlashWebSocketHelper.cancelSubscribe(spotTickerData?.to ?: "")
            val message = FlashProto.BaseMessage.newBuilder().apply {
                // subscribe k-line
                setAction(10003L)
                // The time field is in microseconds: 1,000 ms becomes 1,000,000.
                setTime(System.currentTimeMillis() * 1000)
                setData(
                    FlashProto.SendSubscribeInfo.newBuilder().apply {
                        setSymbol(spotTickerData?.to ?: "")
                        setPeriod(curKLineInterval.let { if (it == "Line") "1m" else it })
                    }.build().toByteString()
                )
            }.build()
            // If no socket is open, nothing is sent and the earlier cancel still takes effect.
            FlashWebSocketHelper.webSocket?.let {
                it.send(ByteString.of(*message.toByteArray()))
            }
        }
    }
}
