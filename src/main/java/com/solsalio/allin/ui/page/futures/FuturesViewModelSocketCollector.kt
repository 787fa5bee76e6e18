/*
 * Collects futures web socket events and routes each kind into state, suspending while collection
 * runs. Kline, market state, depth and trade events apply only when they refer to the market in
 * currentState.marketState. View model changes go through reduceState and user assets go to
 * AssetsHelper. Position events also write FuturesHelper, and order events also start a
 * conditional order reload in the passed scope.
 */
package com.solsalio.allin.ui.page.futures

import com.solsalio.allin.net.ws.FuturesWebSocketHelper
import com.solsalio.allin.net.ws.event.FuturesWebSocketViewEvent
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.helper.FuturesHelper
import com.solsalio.allin.utils.ext.launchSafely
import kotlinx.coroutines.CoroutineScope

internal suspend fun FuturesViewModel.collectSocketEvents(scope: CoroutineScope) {
    FuturesWebSocketHelper.events.collect { event ->
        when (event) {
            is FuturesWebSocketViewEvent.MarketKline -> {
                // Only react when the latest candle differs from the one already loaded
                val loadedMarket = currentState.marketState?.market
                // The market comes from the first candle's last field. The latest candle's first
                // field must differ from the first field of the last loaded row, and a null loaded
                // market blocks every kline update.
                if (loadedMarket != null && event.data.data.firstOrNull()?.lastOrNull() == loadedMarket
                    && event.data.period == currentState.kLineType
                    && event.data.data.lastOrNull()?.firstOrNull() != currentState.kLineData.second.lastOrNull()?.firstOrNull()
                ) {
                    reduceState { currentState.copy(marketKline = event) }
                }
            }

            is FuturesWebSocketViewEvent.MarketState -> {
                // Picks the entry for the loaded market from the map's values; when none matches,
                // state is left unchanged.
                val marketState =
                    event.data.values.find { it.market == currentState.marketState?.market ?: "" }
                if (marketState != null) {
                    reduceState {
                        copy(marketState = marketState)
                    }
                }
            }

            is FuturesWebSocketViewEvent.UserAsset -> AssetsHelper.setState { copy(userAsset = event) }

            is FuturesWebSocketViewEvent.Order -> {
                reduceState { copy(order = event) }
                // Launched in the given scope so the reload does not hold up collection of later
                // events.
                scope.launchSafely { loadUserConditionalOrderList() }
            }

            is FuturesWebSocketViewEvent.MarketDepth -> {
                if (event.data.market == currentState.marketState?.market)
                    reduceState { copy(marketDepth = event) }
            }

            is FuturesWebSocketViewEvent.MarketTrade -> {
                if (event.data.market == currentState.marketState?.market) {
                    reduceState { copy(marketTrade = event) }
                    // The list update is only published once kline rows have been loaded.
                    if (currentState.kLineData.second.isNotEmpty()) {
                        reduceState { copy(marketTradeListUpdate = event) }
                    }
                }
            }

            is FuturesWebSocketViewEvent.Position -> {
                reduceState {
                    currentState.copy(position = event)
                }
                FuturesHelper.setState {
                    copy(
                        pendingPositionList = {
                            currentState.pendingPositionList
                        }()
                    )
                }
            }
        }
    }
}
