// Stand-in for the maker's unserved chart library (com.solsalio.kline): what KLineView,
// MiniKLineView and FlashKLineView share. It holds the candles (with their indicators computed by
// QuotaUtil) and the window of them in view, scrolls that window with a horizontal drag and asks
// for older candles when the drag passes the oldest one. Nothing is drawn: the chart renderer is
// not rebuilt, the view shows only its background.
package com.solsalio.kline

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.max

abstract class BaseKLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    /** Every candle the view holds, oldest first. */
    val dataList: MutableList<KData> = ArrayList()

    /** Index of the first candle in view; negative while there are fewer candles than a screen. */
    var startIndex = 0

    /** Candles one screen shows. */
    protected val screenCount = 40

    /** True while older candles have been asked for and have not arrived yet. */
    var isLoading = false

    /** Shows the cross line at the touched candle (the long-press state). */
    var isShowCrossLine = false

    /** True while the touch moves inside the chart rather than scrolling it. */
    var isInnerMove = false

    /** Decimal places of the prices. */
    var fixed = 2
        private set

    /** Shows the price as a line of closes instead of candles. */
    var showInstant = false
        private set

    /** Scratch list the pages fill with the latest candles and a pushed one for [quotaThread]. */
    val quotaBuffer: MutableList<KData> = ArrayList()

    /** Takes in a pushed candle (see QuotaThread). */
    val quotaThread: QuotaThread? = QuotaThread { addOrReplaceLast(it) }

    private var lastX = 0f

    fun setFixed(fixed: Int) {
        this.fixed = fixed
        invalidate()
    }

    fun setShowInstant(showInstant: Boolean) {
        this.showInstant = showInstant
        invalidate()
    }

    /**
     * Replaces the candles with [list] and computes their indicators. A full load ([isLoadMore]
     * false) shows the newest screen; older candles put in front ([isLoadMore] true) keep the
     * candles in view where they were.
     */
    fun setKLineData(list: List<KData>, isLoadMore: Boolean = false) {
        val added = list.size - dataList.size
        dataList.clear()
        dataList.addAll(list)
        QuotaUtil.calculateQuota(dataList, false)
        startIndex = if (isLoadMore) startIndex + max(added, 0) else dataList.size - screenCount
        isLoading = false
        invalidate()
    }

    /** Computes the indicators of every candle in [list]. */
    fun calculateData(list: List<KData>) {
        QuotaUtil.calculateQuota(list, false)
    }

    /**
     * A candle with the last one's time replaces it (the candle still forming); any other is
     * appended, and the window follows it when the newest candle was in view.
     */
    protected fun addOrReplaceLast(data: KData) {
        val last = dataList.lastOrNull()
        if (last != null && last.time == data.time) {
            dataList[dataList.size - 1] = data
        } else {
            val following = startIndex + screenCount >= dataList.size
            dataList.add(data)
            if (following) startIndex++
        }
        QuotaUtil.calculateQuota(dataList, true)
        invalidate()
    }

    /** Asks the page's listener for older candles; false when no listener was asked. */
    protected abstract fun requestMoreData(): Boolean

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> lastX = event.x
            MotionEvent.ACTION_MOVE -> {
                val candleWidth = width.toFloat() / screenCount
                val shift = if (candleWidth > 0f) ((lastX - event.x) / candleWidth).toInt() else 0
                if (shift != 0) {
                    lastX -= shift * candleWidth
                    val target = startIndex + shift
                    startIndex = target.coerceIn(0, max(dataList.size - screenCount, 0))
                    if (target < 0 && !isLoading) isLoading = requestMoreData()
                    invalidate()
                }
            }
        }
        return true
    }
}
