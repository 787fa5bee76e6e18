/*
 * Sealed set of five futures events: the full futures set without MarketDepth and Order, and
 * MarketState and UserAsset still carry maps.
 */
package com.solsalio.allin.net.ws.event

import com.solsalio.allin.data.FuturesAsset
import com.solsalio.allin.data.FuturesMarketDeal
import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.data.FuturesWsKline
import com.solsalio.allin.data.FuturesWsPosition

/**
 * Because the class is sealed, an exhaustive when over it needs all five branches and no else.
 */
sealed class MiniFuturesWebSocketViewEvent {
    data class MarketState(val data: Map<String, FuturesMarketState>) : MiniFuturesWebSocketViewEvent()
    data class MarketKline(val data: FuturesWsKline) : MiniFuturesWebSocketViewEvent()
    data class MarketTrade(val data: FuturesMarketDeal) : MiniFuturesWebSocketViewEvent()
    data class Position(val data: FuturesWsPosition) : MiniFuturesWebSocketViewEvent()
    data class UserAsset(val data: Map<String, FuturesAsset>) : MiniFuturesWebSocketViewEvent()
}
