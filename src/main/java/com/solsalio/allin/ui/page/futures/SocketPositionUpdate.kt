/*
 * Applies a position or candle event to the futures view state. Branch 0 rebuilds the pending
 * position list from the view model's current state rather than the passed value, editing that
 * list in place. The default branch 1, like any branch other than 0, merges the last candle of the
 * incoming candle data into the chart list.
 */
package com.solsalio.allin.ui.page.futures

import com.solsalio.allin.net.ws.event.FuturesWebSocketViewEvent

class SocketPositionUpdate(val event: FuturesWebSocketViewEvent, val viewModel:FuturesViewModel, val branch:Int=1) : (Any?)->Any?{
    
    
    override fun invoke(value: Any?): Any? {

        return  (value as FuturesViewModel.ViewState).let { viewState ->
            when (branch) {
                0 -> {
                    // An amount above 0 replaces a known position or appends a new one, while 0 or
                    // less removes a known one and ignores an unknown one.
                    val pendingPositionList = viewModel.state.value.pendingPositionList.let {
                        val index = it.indexOfFirst { its ->
                            its.positionId == (event as FuturesWebSocketViewEvent.Position).data.position.positionId
                        }

                        if (index >= 0) {
                            if ((event as FuturesWebSocketViewEvent.Position).data.position.amount > 0)
                                it[index] = (event as FuturesWebSocketViewEvent.Position).data.position
                            else
                                it.remove(it[index])
                        } else {
                            if ((event as FuturesWebSocketViewEvent.Position).data.position.amount > 0)
                                it.add((event as FuturesWebSocketViewEvent.Position).data.position)
                        }
                        it
                    }

                    viewState.copy(
                        pendingPositionList = pendingPositionList
                    )
                }

                else -> viewState.copy(
                    kLineData = viewState.kLineData.copy(first = 1).apply {
                        val klineEvent = event as FuturesWebSocketViewEvent.MarketKline
                        // The last candle is replaced when the incoming one starts with the same value
                        val incomingStart = klineEvent.data.data.lastOrNull()?.firstOrNull()
                        // The start is compared against the view model's current state, not
                        // against the passed value.
                        val currentStart = viewModel.state.value.kLineData.second.lastOrNull()?.firstOrNull()
                        // A match drops the old last candle, so the count stays the same;
                        // otherwise the list grows by one. Two null starts also count as a match.
                        if (incomingStart == currentStart)
                            second.remove(second.last())
                        // The last incoming candle is appended, the same one the match used; it
                        // is made mutable because the price update writes its slot 2.
                        second.add(klineEvent.data.data.last().toMutableList())
                    }
                )
            }
        }
    }
    
}
