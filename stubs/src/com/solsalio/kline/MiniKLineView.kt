// Stand-in for the maker's unserved chart library (com.solsalio.kline): the mini futures chart. It
// holds the candles, the open positions with their tag images and labels, and asks the page's
// listener for older candles when scrolled past the oldest (see BaseKLineView). Nothing is drawn,
// so there are no position tags to tap and onClosePosition is never called.
package com.solsalio.kline

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import com.solsalio.kline.data.FuturesKlinePosition

class MiniKLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : BaseKLineView(context, attrs) {

    interface OnRequestDataListListener {
        /** Asked for older candles. */
        fun onLoadMore()

        /** The close button of a position's tag was tapped. */
        fun onClosePosition(positionId: Long)
    }

    private var onRequestDataListListener: OnRequestDataListListener? = null

    /** The candles, oldest first (the same list as dataList). */
    val kDataList: MutableList<KData>
        get() = dataList

    /** Candles one screen shows. */
    val showCount: Int
        get() = screenCount

    /** Open positions marked on the chart. */
    val positionList: MutableList<FuturesKlinePosition> = ArrayList()

    private var closeBitmap: Bitmap? = null
    private var sideBuyBitmap: Bitmap? = null
    private var sideSellBitmap: Bitmap? = null
    private var liqPriceText = ""
    private var marginText = ""
    private var pnlText = ""

    fun setOnRequestDataListListener(onRequestDataListListener: OnRequestDataListListener?) {
        this.onRequestDataListListener = onRequestDataListListener
    }

    fun setOrderData(list: List<FuturesKlinePosition>) {
        positionList.clear()
        positionList.addAll(list)
        invalidate()
    }

    fun setCloseBitmap(bitmap: Bitmap) {
        closeBitmap = bitmap
    }

    fun setSideBuyBitmap(bitmap: Bitmap) {
        sideBuyBitmap = bitmap
    }

    fun setSideSellBitmap(bitmap: Bitmap) {
        sideSellBitmap = bitmap
    }

    fun setLiqPriceText(text: String) {
        liqPriceText = text
    }

    fun setMarginText(text: String) {
        marginText = text
    }

    fun setPnlText(text: String) {
        pnlText = text
    }

    fun refresh() = invalidate()

    override fun requestMoreData(): Boolean {
        val listener = onRequestDataListListener ?: return false
        listener.onLoadMore()
        return true
    }
}
