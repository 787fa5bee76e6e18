package com.solsalio.allin.ui.page.futures

import com.solsalio.allin.data.SpotKline
import com.solsalio.allin.utils.ext.toDoubleOrZero
import com.solsalio.kline.KData
import com.solsalio.kline.KLineView
import kotlin.Function1
import kotlin.Pair

/**
 * Pushes an (action, data) pair into the chart. Type 0 reads rows of strings, and any other type
 * reads SpotKline items.
 */
class KLineDataUpdater(
    private val pair: Pair<*, *>,
    private val index: Int,
    private val value: String,
    private val type: Int,
) : Function1<KLineView, Unit> {

    override fun invoke(view: KLineView) {
        when (type) {
            0 -> {
                // Failures while reading the k-line data are ignored
                runCatching {
                    val action = (pair.first as Number).toInt()
                    val data = pair.second
                    // Action 0 replaces the data with the flag false, and action 2 replaces it
                    // with the flag true. Action 1 appends only the last row. Other actions leave
                    // the data alone.
                    when (action) {
                        0 -> view.updateData((data as Iterable<List<String>>).map { item ->
                                KData((item[0] as String).toLong() * 1000L, item[1].toDoubleOrZero(), item[2].toDoubleOrZero(), item[3].toDoubleOrZero(), item[4].toDoubleOrZero(), item[5].toDoubleOrZero(), item[6].toDoubleOrZero())
                            }, false)

                        1 -> (data as List<List<String>>).last().let { item ->
                            view.addData(KData((item[0] as String).toLong() * 1000L, item[1].toDoubleOrZero(), item[2].toDoubleOrZero(), item[3].toDoubleOrZero(), item[4].toDoubleOrZero(), item[5].toDoubleOrZero(), item[6].toDoubleOrZero()))
                        }

                        2 -> view.updateData((data as Iterable<List<String>>).map { item ->
                                KData((item[0] as String).toLong() * 1000L, item[1].toDoubleOrZero(), item[2].toDoubleOrZero(), item[3].toDoubleOrZero(), item[4].toDoubleOrZero(), item[5].toDoubleOrZero(), item[6].toDoubleOrZero())
                            }, true)
                    }
                    // This shares the runCatching block, so it is skipped when a data step throws.
                    view.setFixed(index)
                    view.setShowInstant(value == "Line")
                }
            }

            else -> {
                // Failures while reading the k-line data are ignored
                runCatching {
                    val action2 = (pair.first as Number).toInt()
                    val data2 = pair.second
                    when (action2) {
                        0 -> {
                            // A full reload is skipped when the view's last time equals the
                            // incoming last kData time. An empty incoming list gives
                            // null, so it reloads unless the view is also empty.
                            if (view.totalDataList.lastOrNull()?.time != (data2 as Iterable<SpotKline>).lastOrNull()?.kData?.time) {
                                view.updateData(data2.map { it.kData }, false)
                            }
                        }

                        1 -> view.addData((data2 as List<SpotKline>).last().kData)
                        2 -> view.updateData((data2 as Iterable<SpotKline>).map { it.kData }, true)
                    }
                    view.setFixed(index)
                    view.setShowInstant(value == "Line")
                }
            }
        }
    }
}

/**
 * Shows the chosen indicators: main "MA", "EMA" or "BOLL" (an unknown name keeps the type), deputy
 * "KDJ", "RSI" or else MACD. An empty name hides that pane; an empty deputy also keeps its type.
 */
fun KLineView.setIndicators(main: String, deputy: String) {
    when (main) {
        "MA" -> setMainImgType(0)
        "EMA" -> setMainImgType(1)
        "BOLL" -> setMainImgType(2)
    }
    mainImgShow = main.isNotEmpty()
    if (deputy.isNotEmpty()) {
        setDeputyImgType(
            when (deputy) {
                "KDJ" -> 2
                "RSI" -> 3
                else -> 1
            }
        )
    }
    setDeputyPicShow(deputy.isNotEmpty())
}
