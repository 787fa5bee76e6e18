/*
 * Keeps the futures market screen's state in one process-wide object and changes it through
 * actions and live socket pushes. onAction runs each UiAction on a new IO coroutine. Market
 * loading fills the state map, the configs and the first three trend items, then renews the
 * market-state subscription; other actions load favourites, collect a market or set isRelease. The
 * init block listens for market-state pushes: it replaces the map, patches trend items in place
 * and recomputes the available USDT in AssetsHelper from losses on cross positions. Picked markets
 * reach the page as ChangeMarket events through a buffered channel.
 */
package com.solsalio.allin.ui.helper

import android.content.Context
import android.util.Log
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import com.solsalio.allin.data.FuturesMarketData
import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.data.FuturesPosition
import com.solsalio.allin.data.QuoteTrend
import com.solsalio.allin.net.ws.FuturesWebSocketHelper
import com.solsalio.allin.net.ws.data.TopicSubscription
import com.solsalio.allin.net.ws.event.FuturesWebSocketViewEvent
import com.solsalio.allin.repository.FuturesRepository
import com.solsalio.allin.ui.dialog.IBottomSheetDialog
import com.solsalio.allin.ui.dialog.trades.futures.`ComposableSingletons$FuturesDialogKt`
import com.solsalio.allin.utils.ext.isLoggedIn
import com.solsalio.allin.utils.ext.launchSafely
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.toJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlin.math.max
import kotlin.math.min

object FuturesHelper {

    private val repository = FuturesRepository()

    /**
     * The starting state has isRelease true, empty data and isLoading false. quoteTrendList is a
     * SnapshotStateList because the socket handler edits its items in place rather than copying
     * the ViewState.
     */
    val stateFlow = MutableStateFlow(
        ViewState(
            true,
            emptyMap(),
            emptyList(),
            SnapshotStateList(),
            emptyList(),
            SnapshotStateList(),
            isLoading = false,
        )
    )
    /**
     * state() and state both return the same MutableStateFlow as stateFlow, so any caller can also
     * write to it.
     */
    fun state() = stateFlow
    val state get() = stateFlow

    /**
     * Each event goes to one collector; the page collects again each time it is shown.
     */
    private val channel = Channel<ViewEvent.ChangeMarket>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each event to one collector only. An event sent while nobody collects
     * waits in the buffer until the next collector starts.
     */
    val events = channel.receiveAsFlow()



    fun onAction(action: UiAction) {
        // Each call gets its own new scope, so actions do not wait for one another and may finish
        // in any order.
        CoroutineScope(Dispatchers.IO).launchSafely {
            when (action) {
                UiAction.LoadMarketDataList -> {
                    launchSafely(onError = {}) {
                        // Each async is awaited at once, so the market list request starts only
                        // after the state request returns.
                        val marketState = async {
                            repository.getAllMarketState()
                        }.await()
                        val market = async {
                            repository.getMarketList()
                        }.await()
                        // Only the first three entries, in the map's iteration order, become
                        // trends. A matching config with stock "BTC" and money "USDT" gives
                        // "BTCUSDT" plus a space and the localized suffix. With no match, the raw
                        // market key is used.
                        val trends = marketState.values.take(3).map { s ->
                            val marketName = market.firstOrNull { it.name == s.market }
                                ?.let { "${it.stock}${it.money} ${localized("common_perp")}" }
                                ?: s.market

                            QuoteTrend(
                                marketName,
                                change = s.change,
                                dataList = s.prices ?: arrayListOf()
                            )
                        }

                        // A new SnapshotStateList replaces the trend list, and later socket pushes
                        // patch this new list.
                        stateFlow.update { it.copy(
                            marketStateList = marketState,
                            marketConfigList = market,
                            quoteTrendList = trends.toMutableStateList(),
                        ) }
                        FuturesWebSocketHelper.connect()
                        // Slot 1 of subscriptions holds the market-state subscription, so each
                        // load can cancel the one sent by the load before it.
                        val subscribeData = FuturesWebSocketHelper.subscriptions[1]
                        // 先取消之前的行情订阅
                        subscribeData?.copy("unsubscribe.state")?.let {
                            FuturesWebSocketHelper.webSocket?.send(it.toJson())
                        }

                        val subscription = TopicSubscription(
                            "subscribe.state",
                            emptyMap(),
                            1L
                        )
                        Log.e("TAG", "subscribeMarketState:${subscription.toJson()} ")
                        FuturesWebSocketHelper.webSocket?.send(subscription.toJson())
                        // The subscription is stored even when webSocket was null and nothing was
                        // sent.
                        FuturesWebSocketHelper.subscriptions[1] = subscription
                    }
                }

                //交易对列表
                UiAction.LoadUserFavoritesMarketList -> {
                    // Logged-out users get an empty favourites list with no request.
                    if (!isLoggedIn()){
                        stateFlow.update { it.copy(favoritesList = emptyList()) }
                    }else {
                        val result = repository.getUserPreference()
                        stateFlow.update { it.copy(favoritesList = result.markets) }
                    }
                }

                //收藏自选交易对
                is UiAction.DoCollectMarket -> {
                    repository.doCollectMarket(action.market)
                    // Favourites are reloaded after the collect call returns, through a further
                    // coroutine started by onAction.
                    onAction(UiAction.LoadUserFavoritesMarketList)
                }

                is UiAction.ChangeIsRelease -> {
                    stateFlow.update { it.copy(isRelease = action.isRelease) }
                }

            }
        }
    }

    /**
     * send runs on its own coroutine, so the caller never waits when the buffer is full.
     */
    fun setEvent(market: ViewEvent.ChangeMarket) {
        CoroutineScope(Dispatchers.IO).launchSafely {
            channel.send(market)
        }
    }

    /** The market sheet: favourites and all futures markets, with search and sort; the market picked there comes back as ChangeMarket. */
    fun showMarketSelector(context: Context) {
        IBottomSheetDialog(context, content = `ComposableSingletons$FuturesDialogKt`.dialogContent).show()
    }

    /**
     * 界面状态数据类
     */
    data class ViewState (
        val isRelease :Boolean,
        val marketStateList: Map<String, FuturesMarketState>,
        val marketConfigList: List<FuturesMarketData>,
        val pendingPositionList: SnapshotStateList<FuturesPosition>,
        val favoritesList: List<String>,
        val quoteTrendList: SnapshotStateList<QuoteTrend>,
        val isLoading: Boolean,
    )

    /**
     * 离散事件 数据类
     */
    sealed class ViewEvent {

        data class ChangeMarket(val market: String) :ViewEvent()

    }

    /**
     * 意图
     */
    sealed class UiAction {
        /**
         * 加载行情数据列表
         */
        data object LoadMarketDataList : UiAction()

        /**
         * 加载用户自选交易对
         */
        data object LoadUserFavoritesMarketList : UiAction()

        /**
         * 收藏市场的动作
         */
        data class DoCollectMarket(val market: String? = null) :UiAction()

        /**
         * 切换是否发布状态
         */
        data class ChangeIsRelease(val isRelease: Boolean = false) : UiAction()

    }

    init {
        // This runs on first access to the object and collects socket events for as long as the
        // process runs.
        CoroutineScope(Dispatchers.IO).launchSafely {
            FuturesWebSocketHelper.events.collect{ event ->
                if (event is FuturesWebSocketViewEvent.MarketState) {
                    // An empty push is ignored, so the previous map stays in place.
                    if (event.data.isNotEmpty()) {
                        stateFlow.update { it.copy(marketStateList = event.data.toMap()) }
                        // 更新趋势列表
                        val data = stateFlow.value.quoteTrendList
                        for (data1 in event.data.values) {
                            // Trend items are matched by futuresMarket. Markets with no trend item
                            // are skipped.
                            val item = data.firstOrNull { it.futuresMarket == data1.market }
                            item?.let {
                                val index = data.indexOf(item)
                                // The item is removed and then put back at the same index. List
                                // observers then see a change even though only the item's fields
                                // changed.
                                data.remove(item)
                                item.apply {
                                    change = data1.change

                                    dataList.apply {
                                        // Drops the last point, if any, and appends the latest
                                        // price, so a non-empty series keeps its length.
                                        if (isNotEmpty()) removeAt(size - 1)
                                        // A series [1, 2, 3] with latest price 4 becomes [1, 2,
                                        // 4]. An empty series becomes [4].
                                        add(data1.last)
                                    }
                                }
                                data.add(index, item)
                            }
                        }
                        // 更新资产可用余额
                        val assets = AssetsHelper.state.value.futuresAssets
                        val usdt = assets.firstOrNull { it.coinName == "USDT" }
                        usdt?.let {
                            // The USDT entry is taken out and added again at the end, so its
                            // position moves to the end of the list.
                            assets.remove(it)

                            val available = it.available
                            // Only cross positions in markets ending in USDT count toward the
                            // available amount.
                            val crossPosition = stateFlow.value.pendingPositionList
                                .filter { position ->
                                    position.market.endsWith("USDT") && position.isCross
                                }

                            var totalPnl = 0.0
                            // Each position adds only its loss, because min with 0 drops any gain.
                            // A short opened at 100 with amount 2 and last price 110 adds (100 -
                            // 110) * 2 = -20. A long in the same case would gain 20, which becomes
                            // 0.
                            crossPosition.forEach { position ->
                                totalPnl += if (position.isSell) {
                                    val currentMarket = event.data[position.market]
                                    min((position.openPrice - (currentMarket?.last ?: 0.0)) * position.amount , 0.0)
                                } else {
                                    val currentMarket = event.data[position.market]
                                    min(((currentMarket?.last ?: 0.0) - position.openPrice )  * position.amount , 0.0)
                                }
                            }

                            // With available 50 and total loss -20, availableCopy is 30. With -80
                            // it is held at 0. available itself is left unchanged.
                            val copy = max(available + totalPnl, 0.0)
                            it.availableCopy = copy
                            assets.add(it)
                        }
                    }
                }
            }

        }
    }
}
