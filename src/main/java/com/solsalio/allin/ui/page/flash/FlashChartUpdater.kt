/*
 * Pushes candle updates into one of two chart views, chosen by kind: kind 0 casts the argument to
 * a FlashKLineView and reads protobuf KlineInfo candles plus order positions from the flash view
 * state, while any other kind casts it to a MiniKLineView and reads string-array candles plus a
 * list of futures positions. pair.first picks the update mode and pair.second carries the candles.
 * After the data step, both paths apply the fixed precision, the instant-line flag and the order
 * overlay. Everything runs inside runCatching, so a failed cast or parse stops the remaining steps
 * and is dropped, and invoke returns Unit either way.
 */
package com.solsalio.allin.ui.page.flash

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.solsalio.allin.data.FuturesPosition
import com.solsalio.allin.utils.ext.toSafeDouble
import com.solsalio.kline.FlashKLineView
import com.solsalio.kline.KData
import com.solsalio.kline.MiniKLineView
import com.solsalio.kline.data.FlashOrder
import com.solsalio.kline.data.FuturesKlinePosition
import flash.kline.v1.FlashProto

/**
 * source must be a State of the flash view state for kind 0 and a SnapshotStateList of
 * FuturesPosition for any other kind, and p must be the matching view type.
 */
class FlashChartUpdater(
    val pair: Pair<*, *>,
    val fixed: Int,
    val interval: String,
    val source: Any?,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> {
                val tabState = source as State<FlashViewModel.ViewState>
                val chartView = p as FlashKLineView
                val updateData = pair
                runCatching {
                    // 0: full data, 1: latest candle push, 2: history data
                    when (updateData.first as Int) {
                        // Modes 0 and 2 differ only in the boolean passed to setKLineData.
                        // startTime is multiplied by 1000, so 60 becomes 60000, and volume fills
                        // both of the last two KData slots.
                        0 -> chartView.setKLineData((updateData.second as Iterable<FlashProto.KlineInfo>).map {
                            KData(it.startTime * 1000, it.open, it.close, it.high, it.low, it.volume, it.volume)
                        }, false)
                        1 -> {
                            // Only the last pushed candle is used; an empty list throws here, and
                            // the remaining steps are skipped.
                            val info = (updateData.second as List<FlashProto.KlineInfo>).last()
                            val data = KData(
                                info.startTime * 1000,
                                info.open,
                                info.close,
                                info.high,
                                info.low,
                                info.volume,
                                info.volume
                            )
                            // The pushed candle is not added to dataList. Instead, quotaBuffer is
                            // rebuilt from the newest stored candles plus the new one and handed
                            // to quotaThread, and the calculate call is skipped when quotaThread
                            // is null.
                            val kLineList = chartView.quotaBuffer
                            kLineList.clear()
                            // With 50 stored candles this is subList(20, 50), giving a 31-item
                            // buffer; with 10 stored it is subList(0, 10), giving 11 items.
                            kLineList.addAll(chartView.dataList.let { it.subList(if (it.size >= 30) it.size - 30 else 0, it.size) })
                            kLineList.add(data)
                            chartView.quotaThread?.calculate(kLineList)
                        }
                        2 -> chartView.setKLineData((updateData.second as Iterable<FlashProto.KlineInfo>).map {
                            KData(it.startTime * 1000, it.open, it.close, it.high, it.low, it.volume, it.volume)
                        }, true)
                    }
                    // Runs after every mode, so precision, the instant flag and the orders refresh
                    // on each push.
                    chartView.setFixed(fixed)
                    // Instant mode is on only when interval is exactly "Line" here, whereas the
                    // mini chart checks for "1s".
                    chartView.setShowInstant(interval == "Line")
                    // Each position becomes a marker at its opening price, labelled with amount
                    // plus currency and the remaining seconds; the last flag is true when the
                    // position is not a sell.
                    chartView.setOrderData(tabState.value.positionList.map { o ->
                        FlashOrder(
                            o.opening.price,
                            "${o.opening.amount} ${o.prod.currency}",
                            "${o.lastSeconds}s",
                            !o.isSell
                        )
                    })
                }
                return Unit
            }

            else -> {
                val positions = source as SnapshotStateList<FuturesPosition>
                val historyList = p as MiniKLineView
                val updateData = pair
                runCatching {
                    // 0: full data, 1: latest candle push, 2: history data
                    when (updateData.first as Int) {
                        // Each row must hold at least seven strings: index 0 goes through toLong
                        // and is multiplied by 1000, and indexes 1 to 6 go through toSafeDouble in
                        // order. A shorter row or a non-integer index 0 throws and ends the
                        // update.
                        0 -> historyList.setKLineData((updateData.second as Iterable<List<String>>).map {
                            KData(
                                it[0].toLong() * 1000,
                                it[1].toSafeDouble(),
                                it[2].toSafeDouble(),
                                it[3].toSafeDouble(),
                                it[4].toSafeDouble(),
                                it[5].toSafeDouble(),
                                it[6].toSafeDouble()
                            )
                        }, false)
                        1 -> {
                            val last = (updateData.second as List<List<String>>).last()
                            val data = KData(
                                last[0].toLong() * 1000,
                                last[1].toSafeDouble(),
                                last[2].toSafeDouble(),
                                last[3].toSafeDouble(),
                                last[4].toSafeDouble(),
                                last[5].toSafeDouble(),
                                last[6].toSafeDouble()
                            )
                            // The same 30-plus-one quota window as in the kind 0 path, built from
                            // the mini view's own buffers.
                            val kLineList = historyList.quotaBuffer
                            kLineList.clear()
                            kLineList.addAll(historyList.dataList.let { it.subList(if (it.size >= 30) it.size - 30 else 0, it.size) })
                            kLineList.add(data)
                            historyList.quotaThread?.calculate(kLineList)
                        }
                        2 -> historyList.setKLineData((updateData.second as Iterable<List<String>>).map {
                            KData(
                                it[0].toLong() * 1000,
                                it[1].toSafeDouble(),
                                it[2].toSafeDouble(),
                                it[3].toSafeDouble(),
                                it[4].toSafeDouble(),
                                it[5].toSafeDouble(),
                                it[6].toSafeDouble()
                            )
                        }, true)
                    }
                    historyList.setFixed(fixed)
                    historyList.setShowInstant(interval == "1s")
                    // Each position maps to an overlay entry with its id, liquidation price,
                    // margin, computed profit, buy flag and moneyExt.
                    historyList.setOrderData(positions.map {
                        // Profit is the price difference times amount, signed by side: a buy of
                        // amount 2 opened at 100 with lastExt 105 gives 10, and the same sell
                        // gives -10.
                        val price = if (it.isSell) {
                            (it.openPrice - it.lastExt) * it.amount
                        } else {
                            it.amount * (it.lastExt - it.openPrice)
                        }
                        // The price == 0.0 check is also true for -0.0, so a negative-zero profit
                        // is passed on as 0.0.
                        FuturesKlinePosition(
                            it.positionId,
                            it.liqPrice.toSafeDouble(),
                            it.marginAmount,
                            if (price == 0.0) 0.0 else price,
                            !it.isSell,
                            it.moneyExt
                        )
                    })
                }
                return Unit
            }
        }
    }
}
