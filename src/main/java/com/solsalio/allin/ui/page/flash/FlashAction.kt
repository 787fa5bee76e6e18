package com.solsalio.allin.ui.page.flash

import com.solsalio.allin.net.ws.FlashWebSocketHelper
import com.solsalio.allin.net.ws.WebSocketReconnectTask
import com.solsalio.allin.utils.ext.isLoggedIn

/** What [FlashPage] asks of [FlashViewModel] through [send]. */
enum class FlashAction { INIT, CONNECT, DISCONNECT, REQUEST, LOAD_K_LINE_DATA, EVENT_UPDATE_VOLUME }

/**
 * Turns a page action into the view model's own actions. The socket is held only while the page
 * is resumed: CONNECT opens it, DISCONNECT drops the k-line subscription and closes it.
 */
fun FlashViewModel.send(action: FlashAction) {
    when (action) {
        // The first load runs only while no ticker is held, so coming back keeps the symbol shown.
        FlashAction.INIT -> if (state.value.tickerData == null) onAction(FlashViewModel.UiAction.LoadData())

        // Once a symbol is loaded, positions are refreshed (emptied when logged out) and its
        // k-line stream is subscribed again on the new socket.
        FlashAction.CONNECT -> {
            if (FlashWebSocketHelper.webSocket == null) WebSocketReconnectTask(0).run()
            if (state.value.tickerData != null) {
                if (isLoggedIn()) onAction(FlashViewModel.UiAction.LoadPosition) else state.value.positionList.clear()
                subscribeKLine()
            }
        }

        FlashAction.DISCONNECT -> {
            FlashWebSocketHelper.cancelSubscribe(state.value.spotTickerData?.to.orEmpty())
            FlashWebSocketHelper.webSocket?.close(1000, null)
            FlashWebSocketHelper.webSocket = null
        }

        FlashAction.REQUEST -> onAction(FlashViewModel.UiAction.LoadData())

        // Subscribing makes the socket push the full k-line list of the current symbol.
        FlashAction.LOAD_K_LINE_DATA -> if (state.value.tickerData != null) subscribeKLine()

        // The latest candle is redrawn to close at the new ticker price; there is none to redraw
        // before the first k-line push.
        FlashAction.EVENT_UPDATE_VOLUME -> if (state.value.kLineData.second.isNotEmpty()) {
            reduceState(TickerStateUpdater(1, state.value.tickerData))
        }
    }
}
