/*
 * Six spot events that each wrap one payload; unlike the futures events, no payload is a map, and
 * MarketQuote stands where MarketState does there.
 */
package com.solsalio.allin.net.ws.event

import com.solsalio.allin.data.SpotAsset
import com.solsalio.allin.data.SpotOrder
import com.solsalio.allin.data.SpotTickerData
import com.solsalio.allin.data.SpotTickerDepth
import com.solsalio.allin.data.SpotTrade
import com.solsalio.allin.data.SpotWsKline

/**
 * An exhaustive when must handle all six cases: four market feeds plus UserAsset and Order.
 */
sealed class SpotWebSocketViewEvent {
    data class MarketQuote(val data: SpotTickerData) : SpotWebSocketViewEvent()
    data class MarketKline(val data: SpotWsKline) : SpotWebSocketViewEvent()
    data class MarketDepth(val data: SpotTickerDepth) : SpotWebSocketViewEvent()
    data class MarketTrade(val data: SpotTrade) : SpotWebSocketViewEvent()
    data class UserAsset(val data: SpotAsset) : SpotWebSocketViewEvent()
    data class Order(val data: SpotOrder) : SpotWebSocketViewEvent()
}
