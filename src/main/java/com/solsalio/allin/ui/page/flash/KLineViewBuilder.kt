/*
 * Builds one of two objects, chosen by kind. Kind 0 creates a FlashKLineView for the given Context
 * and seeds it with the protobuf candles from pair.second and a flash icon bitmap. Any other kind
 * returns a copy of the passed guess-detail view state, with the topic and total amount taken from
 * the pair.
 */
package com.solsalio.allin.ui.page.flash

import android.content.Context
import androidx.core.graphics.drawable.toBitmapOrNull
import com.solsalio.allin.App
import com.solsalio.allin.R
import com.solsalio.allin.data.GuessTopic
import com.solsalio.allin.ui.page.guess.detail.GuessDetailViewModel
import com.solsalio.kline.FlashKLineView
import com.solsalio.kline.KData
import com.solsalio.kline.QuotaUtil
import flash.kline.v1.FlashProto

class KLineViewBuilder(
    val kind: Int,
    val pair: Pair<*, *>
) : Function1<Any?, Any> {
    /**
     * For kinds other than 0, pair.second may be any Number and is converted to Double.
     */
    override fun invoke(p: Any?): Any =
        when (kind) {
            0 -> FlashKLineView(p as Context).apply {
                val kDataList = (pair.second as Iterable<FlashProto.KlineInfo>).map {
                    KData(it.startTime * 1000, it.open, it.close, it.high, it.low, it.volume, it.volume)
                }
                // Initial data is only loaded into an empty view
                if (kDataList.isNotEmpty() && dataList.size <= 0) {
                    dataList.addAll(kDataList)
                    // The start index is set so the last displayCount candles are in view: for
                    // example, 100 candles with displayCount 40 start at 60.
                    startIndex = dataList.size - displayCount
                    // Quotas are computed over the whole list before notifyDataChanged asks the
                    // view to redraw.
                    QuotaUtil.computeQuota(dataList, false)
                    notifyDataChanged()
                }
                // The bitmap is set only when the drawable exists and can be converted to a
                // bitmap.
                App.instance().getDrawable(R.drawable.icon_flash)?.toBitmapOrNull()?.let {
                    setFlashBitmap(it)
                }
            }

            else -> (p as GuessDetailViewModel.ViewState).copy(
                topic = pair.first as GuessTopic,
                totalAmount = (pair.second as Number).toDouble()
            )
        }
}
