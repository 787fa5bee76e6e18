// Stand-in for the maker's unserved chart library (com.solsalio.kline): the spot and futures
// K-line chart. It holds the candles and the indicator settings the pages give it, and asks the
// page's listener for older candles when scrolled past the oldest (see BaseKLineView). Nothing is
// drawn.
package com.solsalio.kline

import android.content.Context
import android.util.AttributeSet

class KLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : BaseKLineView(context, attrs) {

    /**
     * Asked for older candles. The pages implement it under either name: the chart calls
     * onRequestDataList, which by default goes on to onRequestData.
     */
    interface OnRequestDataListListener {
        fun onRequestDataList() = onRequestData()

        fun onRequestData() {}
    }

    private var onRequestDataListListener: OnRequestDataListListener? = null

    /** Every candle the chart holds, oldest first. */
    val totalDataList: List<KData>
        get() = dataList

    /** Full chart (main, volume and deputy panes) or the compact one. */
    var isFullMode = true
        set(value) {
            field = value
            invalidate()
        }

    /** Shows the main-chart indicator. */
    var mainImgShow = true
        set(value) {
            field = value
            invalidate()
        }

    /** Main-chart indicator: 0 MA, 1 EMA, 2 BOLL. */
    var mainImgType = 0
        private set

    /** Deputy-chart indicator: 1 MACD, 2 KDJ, 3 RSI. */
    var deputyImgType = 1
        private set

    /** Shows the deputy pane. */
    var deputyPicShow = true
        private set

    fun setOnRequestDataListListener(listener: OnRequestDataListListener?) {
        onRequestDataListListener = listener
    }

    fun initKDataList(list: List<KData>) = setKLineData(list, false)

    fun setDataList(list: List<KData>, isLoadMore: Boolean) = setKLineData(list, isLoadMore)

    fun updateData(list: List<KData>, isLoadMore: Boolean) = setKLineData(list, isLoadMore)

    fun addData(data: KData) = addOrReplaceLast(data)

    fun updateLastData(data: KData) = addOrReplaceLast(data)

    fun setMainImgType(type: Int) {
        mainImgType = type
        invalidate()
    }

    fun setDeputyImgType(type: Int) {
        deputyImgType = type
        invalidate()
    }

    fun setDeputyPicShow(show: Boolean) {
        deputyPicShow = show
        invalidate()
    }

    override fun requestMoreData(): Boolean {
        val listener = onRequestDataListListener ?: return false
        listener.onRequestDataList()
        return true
    }
}
