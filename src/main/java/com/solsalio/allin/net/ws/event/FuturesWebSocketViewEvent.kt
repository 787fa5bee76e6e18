package com.solsalio.allin.net.ws.event

import com.solsalio.allin.data.FuturesAsset
import com.solsalio.allin.data.FuturesMarketDeal
import com.solsalio.allin.data.FuturesMarketDepth
import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.data.FuturesOrder
import com.solsalio.allin.data.FuturesWsKline
import com.solsalio.allin.data.FuturesWsPosition

/**
 * Sealed, so an exhaustive when must cover all seven cases; MarketState and UserAsset carry maps
 * keyed by market and by coin.
 */
sealed class FuturesWebSocketViewEvent {
    data class MarketState(val data: Map<String, FuturesMarketState>) : FuturesWebSocketViewEvent()
    data class MarketKline(val data: FuturesWsKline) : FuturesWebSocketViewEvent()
    data class MarketTrade(val data: FuturesMarketDeal) : FuturesWebSocketViewEvent()
    data class MarketDepth(val data: FuturesMarketDepth) : FuturesWebSocketViewEvent()
    data class Position(val data: FuturesWsPosition) : FuturesWebSocketViewEvent()
    data class UserAsset(val data: Map<String, FuturesAsset>) : FuturesWebSocketViewEvent()
    data class Order(val data: FuturesOrder) : FuturesWebSocketViewEvent()
}
