/*
 * Produces a new flash view state from a ticker. Kind 0 stores the ticker as tickerData. Any other
 * kind rewrites the newest candle so its close follows the ticker price, and marks the k-line data
 * as mode 1, the latest-candle push.
 */
package com.solsalio.allin.ui.page.flash

import androidx.compose.runtime.snapshots.SnapshotStateList
import flash.kline.v1.FlashProto

class TickerStateUpdater(val kind: Int, val ticker: FlashProto.TickerInfo?) : Function1<FlashViewModel.ViewState, FlashViewModel.ViewState> {

    override fun invoke(p0: FlashViewModel.ViewState): FlashViewModel.ViewState =
        when (kind) {
            0 -> p0.copy(
                tickerData = ticker
            )

            else -> p0.run {
                // Pair.copy changes only the first element, so kLineData2 shares the same candle
                // list, and the edits below also change the list held by p0.
                val kLineData2 = kLineData.copy(first = 1)
                // An empty candle list throws here, and this method does not catch it.
                val last = kLineData2.second.last()
                val klines = kLineData2.second as SnapshotStateList<FlashProto.KlineInfo>
                // Replace the latest candle with one closing at the current ticker price
                klines.remove(last)
                // High and low are copied unchanged, so a ticker price outside them does not widen
                // the range; a null ticker keeps the old close.
                klines.add(
                    FlashProto.KlineInfo.newBuilder()
                        .setClose(ticker?.price ?: last.close)
                        .setHigh(last.high)
                        .setLow(last.low)
                        .setOpen(last.open)
                        .setVolume(last.volume)
                        .setStartTime(last.startTime)
                        .setEndTime(last.endTime)
                        .build()
                )
                p0.copy(
                    kLineData = kLineData2
                )
            }
        }
}
