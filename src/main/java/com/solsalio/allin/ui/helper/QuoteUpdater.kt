/*
 * Applies live market quotes from the spot socket to the shared lists in SpotHelper's view state.
 * SpotHelper collects the socket's event flow into this object, so emit runs once per event. Only
 * MarketQuote events are handled, and all others are ignored. A quote patches the ticker row and
 * the trend series with the same symbol, if any, in place, and never assigns a new ViewState.
 */
package com.solsalio.allin.ui.helper

import com.solsalio.allin.net.ws.event.SpotWebSocketViewEvent
import kotlinx.coroutines.flow.FlowCollector

object QuoteUpdater : FlowCollector<SpotWebSocketViewEvent> {

    override suspend fun emit(value: SpotWebSocketViewEvent) {
        when (value) {
            is SpotWebSocketViewEvent.MarketQuote -> {
                // This is the live SnapshotStateList held by the current state, so edits here
                // reach any Compose reader without a new ViewState.
                val tickers = SpotHelper.viewState.value.tickers

                // Only the first ticker with the matching symbol is updated, and a quote for an
                // unknown symbol is dropped.
                val targetTicker = tickers.find { it.symbol == value.data.symbol }
                targetTicker?.let { ticker ->
                    val index = tickers.indexOf(ticker)
                    // Removing the ticker and adding its copy back at the same index keeps the row
                    // order, so a ticker at index 2 stays at index 2.
                    tickers.remove(ticker)
                    tickers.add(
                        index,
                        ticker.copy(
                            amount = value.data.amount,
                            change = value.data.change,
                            high = value.data.high,
                            lPrice = value.data.lPrice,
                            low = value.data.low,
                            price = value.data.price,
                            volume = value.data.volume,
                        )
                    )
                }

                val quoteTrendList = SpotHelper.viewState.value.quoteTrendList

                val targetTrend = quoteTrendList.find { it.symbol == value.data.symbol }
                targetTrend?.let { trend ->
                    val index = quoteTrendList.indexOf(trend)
                    quoteTrendList.remove(trend)
                    // Unlike the ticker, the trend object itself is edited between its removal and
                    // its reinsertion at the old index.
                    trend.change = value.data.change
                    val dataList = trend.dataList
                    // The last point follows the live price and a non-empty series keeps its length.
                    // For example, [1, 2, 3] with price 4 becomes [1, 2, 4].
                    if (dataList.isNotEmpty()) dataList.removeAt(dataList.lastIndex)
                    // On an empty series the price is appended as its only point.
                    dataList.add(value.data.price)
                    quoteTrendList.add(index, trend)
                }

            }

            else -> {
            }
        }
    }
}
