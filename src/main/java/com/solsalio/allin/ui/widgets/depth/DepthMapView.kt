package com.solsalio.allin.ui.widgets.depth

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.compose.ui.graphics.toArgb
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.theme.DarkError
import com.solsalio.allin.ui.theme.DarkPositive
import com.solsalio.allin.ui.theme.LightError
import com.solsalio.allin.ui.theme.LightPositive
import com.solsalio.allin.utils.ext.toDoubleOrZero
import com.solsalio.allin.utils.formatDecimal

/** One level of the order book as text: its price and the amount offered at it. */
data class DepthBuySellData(val price: String, val volume: String)

/**
 * The market depth chart. Bids fill the left half in the rise colour and asks the right half in the
 * fall colour, each drawn as the running total of amount from the best price outward, so both
 * curves meet low in the middle. Under the chart: the lowest bid, the middle price (with the quote
 * coin) and the highest ask, with the price precision given; the largest total (with the base
 * coin) sits top left. Nothing is drawn until a side has data.
 */
class DepthMapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    // (price, running total), ordered by price from low to high on both sides.
    private var buys: List<Pair<Double, Double>> = emptyList()
    private var sells: List<Pair<Double, Double>> = emptyList()
    private var baseCoin = ""
    private var quoteCoin = ""
    private var pricePrecision = 4

    private fun px(value: Float, unit: Int) = TypedValue.applyDimension(unit, value, resources.displayMetrics)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = px(1.5f, TypedValue.COMPLEX_UNIT_DIP)
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = px(10f, TypedValue.COMPLEX_UNIT_SP)
        color = 0xFF8E8E93.toInt()
    }

    /**
     * Bids and asks in any order; [baseCoin] names the amounts and [quoteCoin] the prices, which
     * are shown with [pricePrecision] decimals.
     */
    fun setDepthData(
        buyList: List<DepthBuySellData>,
        sellList: List<DepthBuySellData>,
        baseCoin: String,
        quoteCoin: String,
        pricePrecision: Int
    ) {
        buys = cumulate(buyList.sortedByDescending { it.price.toDoubleOrZero() }).reversed()
        sells = cumulate(sellList.sortedBy { it.price.toDoubleOrZero() })
        this.baseCoin = baseCoin
        this.quoteCoin = quoteCoin
        this.pricePrecision = pricePrecision.coerceAtLeast(0)
        invalidate()
    }

    // Totals add up from the best price, which comes first in the list.
    private fun cumulate(list: List<DepthBuySellData>): List<Pair<Double, Double>> {
        var total = 0.0
        return list.map {
            total += it.volume.toDoubleOrZero()
            it.price.toDoubleOrZero() to total
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val maxTotal = maxOf(buys.maxOfOrNull { it.second } ?: 0.0, sells.maxOfOrNull { it.second } ?: 0.0)
        if (maxTotal <= 0.0) return
        val dark = ConfigHelper.state.value.isDarkTheme
        val bottom = height - textPaint.textSize * 2
        val half = width / 2f
        drawSide(canvas, buys, 0f, half, maxTotal, bottom, (if (dark) DarkPositive else LightPositive).toArgb())
        drawSide(canvas, sells, half, width.toFloat(), maxTotal, bottom, (if (dark) DarkError else LightError).toArgb())

        val labelY = height - textPaint.textSize * 0.5f
        fun price(value: Double) = value.formatDecimal(pricePrecision, pricePrecision)
        buys.firstOrNull()?.let { canvas.drawText(price(it.first), 0f, labelY, textPaint) }
        sells.lastOrNull()?.let {
            val text = price(it.first)
            canvas.drawText(text, width - textPaint.measureText(text), labelY, textPaint)
        }
        val bestBid = buys.lastOrNull()?.first
        val bestAsk = sells.firstOrNull()?.first
        val middle = if (bestBid != null && bestAsk != null) (bestBid + bestAsk) / 2 else bestBid ?: bestAsk
        middle?.let {
            val text = "${price(it)} $quoteCoin".trim()
            canvas.drawText(text, half - textPaint.measureText(text) / 2, labelY, textPaint)
        }
        canvas.drawText("${maxTotal.formatDecimal(0, 4)} $baseCoin".trim(), 0f, textPaint.textSize, textPaint)
    }

    // The curve runs from the side's lowest price at [left] to its highest at [right]; the area
    // under it is filled with the same colour, faded.
    private fun drawSide(
        canvas: Canvas,
        points: List<Pair<Double, Double>>,
        left: Float,
        right: Float,
        maxTotal: Double,
        bottom: Float,
        color: Int
    ) {
        if (points.isEmpty()) return
        val minPrice = points.first().first
        val span = (points.last().first - minPrice).takeIf { it > 0.0 } ?: 1.0
        val path = Path()
        var firstX = left
        var lastX = left
        points.forEachIndexed { i, (price, total) ->
            val x = left + ((price - minPrice) / span * (right - left)).toFloat()
            val y = bottom - (total / maxTotal * bottom * 0.85).toFloat()
            if (i == 0) {
                path.moveTo(x, y)
                firstX = x
            } else {
                path.lineTo(x, y)
            }
            lastX = x
        }
        linePaint.color = color
        canvas.drawPath(path, linePaint)
        path.lineTo(lastX, bottom)
        path.lineTo(firstX, bottom)
        path.close()
        fillPaint.color = (color and 0x00FFFFFF) or 0x33000000
        canvas.drawPath(path, fillPaint)
    }
}
