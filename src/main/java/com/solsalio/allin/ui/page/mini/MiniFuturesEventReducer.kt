/*
 * Turns one websocket event into a new view state, and kind picks the branch. Kind 0 stores the
 * market trade, 1 rewrites the price of the newest kline, and 2 rebuilds the futures asset list.
 * Any other kind sets a position toast. Each branch casts both the event and the state to the
 * types it expects, so pairing a kind with the wrong event type throws ClassCastException.
 */
package com.solsalio.allin.ui.page.mini

import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.solsalio.allin.data.FuturesAsset
import com.solsalio.allin.net.ws.event.MiniFuturesWebSocketViewEvent
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.utils.formatDecimal

class MiniFuturesEventReducer(
  val event: MiniFuturesWebSocketViewEvent,
  val kind: Int,
) : (Any?) -> Any? {
  override fun invoke(value: Any?): Any? {
    return when (kind) {
      0 -> {
        val state = value as MiniFuturesViewModel.ViewState
        state.copy(
          marketTrade = (event as MiniFuturesWebSocketViewEvent.MarketTrade).data,
        )
      }

      1 -> {
        val state = value as MiniFuturesViewModel.ViewState
        // Data class copy is shallow, so the new pair still holds the same candle list, and the
        // edits below change the list the old state also sees.
        val kLineData = state.kLineData.copy(first = 1)
        val klines = kLineData.second as SnapshotStateList<MutableList<Any?>>
        // last() throws NoSuchElementException when no candles are loaded yet.
        val lastKLine = klines.last()
        // Replace the last candle with the latest trade price at index 2
        klines.remove(lastKLine)
        lastKLine[2] =
          formatDecimal(
            (event as MiniFuturesWebSocketViewEvent.MarketTrade).data.price,
            0,
            0,
            false,
            0.0,
            63,
          )
        klines.add(lastKLine)
        state.copy(
          kLineData = kLineData,
        )
      }

      2 -> {
        val state = value as AssetsHelper.ViewState
        val assets = (event as MiniFuturesWebSocketViewEvent.UserAsset).data
        val list = ArrayList<FuturesAsset>(assets.size)
        // Each map key becomes the asset's id, for example an entry "BTC" to an asset yields
        // asset.copy(id = "BTC"). The list keeps the map's iteration order.
        for (entry in assets.entries) {
          list.add((entry.value as FuturesAsset).copy(id = entry.key as String))
        }
        state.copy(
          miniFuturesAssets = SnapshotStateKt.p(list),
        )
      }

      else -> {
        val state = value as MiniFuturesViewModel.ViewState
        state.copy(
          positionToast = Pair(
            1,
            (event as MiniFuturesWebSocketViewEvent.Position).data.position,
          ),
        )
      }
    }
  }
}
