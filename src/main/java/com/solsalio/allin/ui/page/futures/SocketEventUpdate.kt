/*
 * Applies one futures web socket event to a view state, where the branch fixes both the state type
 * and the event subtype it expects. Branches 2, 4, 6 and the last one copy the state but edit its
 * lists in place, so the old and new states share those lists. The candle branches write the
 * latest trade price into the newest candle, and branches 4 and 6 maintain the order and trade
 * lists.
 */
package com.solsalio.allin.ui.page.futures

import androidx.compose.runtime.toMutableStateList

import com.solsalio.allin.data.FuturesAsset
import com.solsalio.allin.net.ws.event.FuturesWebSocketViewEvent
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.page.futures.detail.FuturesDetailViewModel
import com.solsalio.allin.utils.formatDecimal

class SocketEventUpdate(val event: FuturesWebSocketViewEvent, val branch: Int) : (Any?)->Any?{



    override fun invoke(value: Any?): Any? {

        // If a branch is paired with the wrong state or event type, the cast fails and throws.
        return when(branch) {
            0 -> (value as FuturesViewModel.ViewState).copy(
                marketDepthData = (event as FuturesWebSocketViewEvent.MarketDepth).data
            )

            1 -> (value as FuturesViewModel.ViewState).copy(
                marketDeal = (event as FuturesWebSocketViewEvent.MarketTrade).data
            )

            2 -> (value as FuturesViewModel.ViewState).copy(
                kLineData = value.kLineData.copy(first = 1).apply {
                    second.apply {
                        // Slot 2 of the newest candle gets the trade price as formatted text, and
                        // the candle is removed and added back so it stays last; an empty list
                        // throws here.
                        val last = last()
                        remove(last)
                        last[2] = (event as FuturesWebSocketViewEvent.MarketTrade).data.price.formatDecimal()
                        add(last)
                    }
                }
            )

            // Each map entry's value is copied with its key as the name, and the result becomes a
            // snapshot state list.
            3 -> (value as AssetsHelper.ViewState)
                .copy(futuresAssets = (event as FuturesWebSocketViewEvent.UserAsset)
                    .data.map { (it.value.copy(name = it.key)) }
                    .toMutableStateList()
                )

            4 -> (value as FuturesViewModel.ViewState).copy(
                pendingOrderList = value.pendingOrderList.also {
                    val index =
                        it.indexOfFirst { futuresOrder ->
                            futuresOrder.orderId == (event as FuturesWebSocketViewEvent.Order).data.orderId
                        }

                    // Status 3 or 5 drops a known order and ignores an unknown one, while any
                    // other status replaces a known order or appends a new one; for example, a
                    // known id with status 5 is removed.
                    if (index >= 0) {
                        if ((event as FuturesWebSocketViewEvent.Order).data.status != 3 && (event as FuturesWebSocketViewEvent.Order).data.status != 5)
                            it[index] = (event as FuturesWebSocketViewEvent.Order).data
                        else
                            it.removeAt(index)
                    } else {
                        if ((event as FuturesWebSocketViewEvent.Order).data.status != 3 && (event as FuturesWebSocketViewEvent.Order).data.status != 5)
                            it.add((event as FuturesWebSocketViewEvent.Order).data)
                    }
                }
            )

            5 -> (value as FuturesDetailViewModel.ViewState)
                .copy(marketDepth = (event as FuturesWebSocketViewEvent.MarketDepth).data)

            6 -> (value as FuturesDetailViewModel.ViewState)
                .copy(
                    tradeData = value.tradeData.also {
                        // Caps the list at 30 with the newest first: at 30 entries the last one is
                        // dropped, leaving 29, and then the trade goes in at index 0, giving 30
                        // again.
                        if (it.size >= 30)
                            it.remove(it.last())

                        it.add(0, (event as FuturesWebSocketViewEvent.MarketTrade).data)
                    }
                )

            else -> (value as FuturesDetailViewModel.ViewState).copy(
                kLineData = value.kLineData.copy(first = 1).apply {
                    second.apply {
                        val last = last()
                        remove(last)
                        last[2] = (event as FuturesWebSocketViewEvent.MarketTrade).data.price.formatDecimal()
                        add(last)
                    }
                }
            )
        }
    }
}
