/*
 * Applies one pushed market event to a spot view state, chosen by kind: quote events merge the
 * latest figures into the ticker, depth events replace the order book, and trade events set the
 * newest candle's close to the trade price. Kinds 3 and up repeat these steps for the detail
 * state. The event must be of the subtype the kind expects, or the cast fails.
 */
package com.solsalio.allin.ui.page.spot

import com.solsalio.allin.net.ws.event.SpotWebSocketViewEvent
import com.solsalio.allin.ui.page.spot.detail.SpotDetailViewModel

// Kinds 0-2 update the spot page state, the others the spot detail state.
class SpotEventStateUpdater(
    val event: SpotWebSocketViewEvent,
    val kind: Int
) : (Any?) -> Any? {

    override fun invoke(state: Any?): Any? {
        return when (kind) {
            0 -> {
                val viewState = state as SpotViewModel.ViewState
                val tickerData = viewState.tickerData
                val updatedTicker = when (tickerData) {
                    // Without a ticker there is nothing to merge into, so it stays null; otherwise
                    // only the listed market fields change and the rest of the ticker is kept.
                    null -> null
                    else -> {
                        val data = (event as SpotWebSocketViewEvent.MarketQuote).data
                        tickerData.copy(
                            amount = data.amount,
                            change = data.change,
                            high = data.high,
                            low = data.low,
                            price = data.price,
                            lPrice = data.lPrice,
                            volume = data.volume
                        )
                    }
                }
                viewState.copy(tickerData = updatedTicker)
            }
            1 -> {
                val viewState = state as SpotViewModel.ViewState
                val updatedDepth = (event as SpotWebSocketViewEvent.MarketDepth).data
                viewState.copy(tickerDepth = updatedDepth)
            }
            2 -> {
                val viewState = state as SpotViewModel.ViewState
                // Copying the pair sets its first value to 1 but keeps the same candle list, so
                // the remove and add below edit that list in place, and it must be mutable.
                val (size, kLines) = viewState.kLineData.copy(first = 1)
                // An empty candle list makes last() throw.
                val lastKLine = kLines.last()
                kLines.remove(lastKLine)
                // Example: if the last candle closed at 100 and the trade price is 101, it is
                // replaced by a copy with close 101 and its other fields unchanged, still at the
                // end of the list.
                kLines.add(
                    lastKLine.copy(
                        close = (event as SpotWebSocketViewEvent.MarketTrade).data.price
                    )
                )
                viewState.copy(kLineData = size to kLines)
            }
            3 -> {
                val viewState = state as SpotDetailViewModel.ViewState
                val tickerData = viewState.tickerData
                // Same merge as kind 0, on the detail state.
                val updatedTicker = when (tickerData) {
                    null -> null
                    else -> {
                        val data = (event as SpotWebSocketViewEvent.MarketQuote).data
                        tickerData.copy(
                            amount = data.amount,
                            change = data.change,
                            high = data.high,
                            low = data.low,
                            price = data.price,
                            lPrice = data.lPrice,
                            volume = data.volume
                        )
                    }
                }
                viewState.copy(tickerData = updatedTicker)
            }
            4 -> {
                val viewState = state as SpotDetailViewModel.ViewState
                val updatedDepth = (event as SpotWebSocketViewEvent.MarketDepth).data
                viewState.copy(tickerDepth = updatedDepth)
            }
            else -> {
                val viewState = state as SpotDetailViewModel.ViewState
                // Same in-place candle edit as kind 2, on the detail state.
                val (size, kLines) = viewState.kLineData.copy(first = 1)
                val lastKLine = kLines.last()
                kLines.remove(lastKLine)
                kLines.add(
                    lastKLine.copy(
                        close = (event as SpotWebSocketViewEvent.MarketTrade).data.price
                    )
                )
                viewState.copy(kLineData = size to kLines)
            }
        }
    }
}
