/*
 * Keeps mini futures market view state in a single StateFlow and updates it from repository loads
 * and websocket events. Callers send UiAction values to onAction, which starts an IO coroutine to
 * load market state and config, reload favourites, or collect a market and then refresh
 * favourites. Reading stateFlow first starts a collector that writes websocket MarketState events
 * into the same state. ChangeMarket events go through a buffered channel exposed as eventFlow.
 * Loading markets also connects the websocket and replaces its state subscription.
 */
package com.solsalio.allin.ui.helper

import android.content.Context
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.solsalio.allin.data.FuturesMarketData
import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.net.ws.MiniFuturesWebSocketHelper
import com.solsalio.allin.net.ws.data.TopicSubscription
import com.solsalio.allin.net.ws.event.MiniFuturesWebSocketViewEvent
import com.solsalio.allin.repository.MiniFuturesRepository
import com.solsalio.allin.ui.dialog.IBottomSheetDialog
import com.solsalio.allin.ui.dialog.trades.mini.ComposableSingletonsMiniFuturesDialogKt
import com.solsalio.allin.utils.ext.isLoggedIn
import com.solsalio.allin.utils.ext.launchSafely
import com.solsalio.allin.utils.ext.toJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * 微型期货相关
 */
object MiniFuturesHelper {

    private val repository = MiniFuturesRepository()

    private val _stateFlow = MutableStateFlow(
        ViewState(
            isRelease = true,
            marketStateList = mutableMapOf(),
            favoritesList = listOf(),
            pendingPositionList = SnapshotStateList(),
            marketConfigList = listOf()
        )
    )

    /**
     * The apply block runs once, when the object is initialised. The collector's scope is never
     * stored, so nothing here cancels it, and it keeps running for as long as the events flow
     * emits.
     */
    val stateFlow = _stateFlow.apply {
        launchSafely(CoroutineScope(Dispatchers.IO)) {
            MiniFuturesWebSocketHelper.events.collect {
                when (it) {
                    is MiniFuturesWebSocketViewEvent.MarketState -> {
                        // Each MarketState event replaces the whole map with the event's entries
                        // rather than merging them, so a market missing from an event drops out of
                        // the state.
                        _stateFlow.value =
                            _stateFlow.value.copy(marketStateList = it.data.toMap())
                    }

                    else -> Unit
                }
            }
        }
    }

    /**
     * receiveAsFlow hands each event to only one collector. When the buffer is full, send
     * suspends, which is why setEvent sends from a launched coroutine instead of the caller's
     * thread.
     */
    private val eventChannel = Channel<ViewEvent>(Channel.BUFFERED)
    val eventFlow = eventChannel.receiveAsFlow()
    fun setEvent(market: ViewEvent.ChangeMarket) {
        launchSafely(CoroutineScope(Dispatchers.IO)) {
            eventChannel.send(market)
        }
    }

    /** The market sheet: favourites and all mini futures markets, with search and sort. */
    fun showMarketSelector(context: Context) {
        IBottomSheetDialog(context, content = ComposableSingletonsMiniFuturesDialogKt.sheetLambda).show()
    }

    sealed class ViewEvent {
        data class ChangeMarket(val market: String) : ViewEvent()
    }

    private val uiActions = MutableSharedFlow<UiAction>()

    sealed class UiAction {
        data class ChangeIsRelease(val isRelease: Boolean = false) : UiAction()

        /**
         * 加载市场数据列表
         */
        data object LoadMarketDataList : UiAction()

        /**
         * 获取用户收藏市场数据列表
         */
        data object LoadUserFavoritesMarketList : UiAction()

        /**
         * 获取当前收藏的市场信息
         */
        data class DoCollectMarket(val market: String? = null) : UiAction()
    }

    /**
     * Each call launches its own coroutine, so several actions can run at once and finish in any
     * order.
     */
    fun onAction(action: UiAction) {
        launchSafely(CoroutineScope(Dispatchers.IO)) {
            when (action) {
                is UiAction.LoadMarketDataList -> {
                    loadMarketDataAndSubscribe()
                }

                is UiAction.LoadUserFavoritesMarketList -> {
                    loadUserFavoritesMarketList()
                }

                is UiAction.DoCollectMarket -> {
                    repository.doCollectMarket(action.market)
                    // Favourites are reloaded after collecting, so favoritesList shows the
                    // repository's list rather than a local toggle; the market passed may be null.
                    loadUserFavoritesMarketList()
                }

                else -> Unit
            }
        }
    }

    data class ViewState(
        val isRelease: Boolean,
        val marketStateList: Map<String, FuturesMarketState>,
        val marketConfigList: List<FuturesMarketData>,
        val pendingPositionList: SnapshotStateList<Any>,
        val favoritesList: List<Any>
    )

    /**
     * A logged-out user gets an empty favourites list without a repository call. Otherwise the
     * list is replaced with the markets from the user preference.
     */
    private suspend fun CoroutineScope.loadUserFavoritesMarketList() {
        if (!isLoggedIn()) {
            _stateFlow.value = _stateFlow.value.copy(
                favoritesList = listOf()
            )
        } else {
            val data = repository.getUserPreference()
            _stateFlow.value = _stateFlow.value.copy(
                favoritesList = data.markets
            )
        }
    }

    /**
     * 加载市场数据列表
     */
    private suspend fun CoroutineScope.loadMarketDataAndSubscribe() {
        // Each async is awaited at once, so the two requests run one after another, state first.
        // Both results are then written in one copy, so collectors see them together.
        val state = async { repository.getAllMarketState() }.await()
        val markets = async { repository.getMarketList() }.await()
        _stateFlow.value =
            _stateFlow.value.copy(
                marketStateList = state,
                marketConfigList = markets
            )

        // connect runs before the sends below. Each send is skipped when webSocket is null.
        MiniFuturesWebSocketHelper.connect()

        // 取消订阅状态
        val stateSub = MiniFuturesWebSocketHelper.subscriptions[1]
        // If a state subscription is stored under key 1, an unsubscribe copy of it is sent before
        // subscribing again.
        if (stateSub != null) {
            stateSub.copy(method = "unsubscribe.state")?.let { data ->
                MiniFuturesWebSocketHelper.webSocket?.send(data.toJson())
            }
        }

        // 订阅状态
        val subData = TopicSubscription("subscribe.state", mapOf(), 1)
        MiniFuturesWebSocketHelper.webSocket?.send(subData.toJson())
        // The subscription is stored even when nothing was sent, so the next load unsubscribes it
        // first.
        MiniFuturesWebSocketHelper.subscriptions[1] = subData
    }


}
