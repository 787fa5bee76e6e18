// Stand-in for the maker's unserved chart library (com.solsalio.kline): the flash-trade chart. It
// holds the candles, the open flash orders and the flash image (see BaseKLineView). The pages set
// no listener on it, so scrolling past the oldest candle asks for nothing. Nothing is drawn.
package com.solsalio.kline

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import com.solsalio.kline.data.FlashOrder

class FlashKLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : BaseKLineView(context, attrs) {

    /** Candles one screen shows. */
    val displayCount: Int
        get() = screenCount

    /** Open flash orders marked on the chart. */
    val orderList: MutableList<FlashOrder> = ArrayList()

    private var flashBitmap: Bitmap? = null

    fun setOrderData(list: List<FlashOrder>) {
        orderList.clear()
        orderList.addAll(list)
        invalidate()
    }

    fun setFlashBitmap(bitmap: Bitmap) {
        flashBitmap = bitmap
    }

    fun notifyDataChanged() = invalidate()

    override fun requestMoreData() = false
}
