/*
 * Draws a value-against-maximum slider: a fixed-color track, a filled segment up to the thumb,
 * five marker points at 0, 25, 50, 75 and 100 percent of the width, and the thumb drawn last so it
 * sits on top. The thumb's center is computed on each draw and written to thumbWidthState. It is
 * then read back for both the fill width and the thumb position, so the write must come before any
 * drawing.
 */
package com.solsalio.allin.ui.widgets

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class RatioSliderCanvas(
    private val thumbRadius: Float,
    private val maxValue: Double,
    private val value: Double,
    private val strokeWidth: Float,
    private val pointColor: Long,
    private val labelWidth: Float,
    private val thumbOffsetState: MutableState<Float>,
    private val thumbWidthState: MutableState<Dp>
) : (DrawScope) -> Unit{

    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            thumbOffsetState.value = thumbRadius.dp.toPx()
            // A zero maxValue gives ratio 0 instead of dividing by zero, and values above maxValue
            // clamp to 1.
            val ratio = if (maxValue != 0.0) (value / maxValue).coerceIn(0.0, 1.0) else 0.0

            // Keeps the thumb center between thumbRadius and the width minus thumbRadius: width
            // 300px, radius 10px and ratio 0.5 give 0.5 × 280 + 10 = 150px.
            thumbWidthState.value = (ratio * (size
                .width - thumbRadius.dp.toPx() * 2f) + thumbRadius.dp.toPx()).toFloat().toDp()

            val color = Color(0xFFEDEDED)
            val cornerRadius = CornerRadius(size.height / 2F, size.height / 2F)
            val top = size.center.y - strokeWidth.dp.toPx() / 2F
            drawRoundRect(color, Offset(0F, top), Size(size.width, strokeWidth.dp.toPx()), cornerRadius)

            // labelWidth is used directly as pixels, so the fill starts at half of it.
            val fillLeftX = labelWidth / 2F
            val fillTop = size.center.y - strokeWidth.dp.toPx() / 2F
            drawRect(
                Color(pointColor.toULong()),
                Offset(fillLeftX, fillTop),
                Size(thumbWidthState.value.toPx() - fillLeftX, strokeWidth.dp.toPx())
            )

            val p0 = Point(thumbRadius.dp.toPx(), (thumbRadius - 3F).dp.toPx(), thumbOffsetState.value.toFloat(), 7F.dp.toPx(), true, pointColor)
            // Markers use the unclamped quotient, so each one fills once value reaches its share
            // of maxValue. The last fills only when value equals maxValue exactly, and with a zero
            // maxValue only the first is filled.
            val p1 = p0.copy(x = thumbRadius.dp.toPx() / 2F + size.width * 0.25F, isFill = maxValue != 0.0 && value / maxValue >= 0.25)
            val p2 = p0.copy(x = size.width * 0.5F, isFill = maxValue != 0.0 && value / maxValue >= 0.5)
            val p3 = p0.copy(x = size.width * 0.75F - thumbRadius.dp.toPx() / 2F, isFill = maxValue != 0.0 && value / maxValue >= 0.75)
            val p4 = p0.copy(x = size.width - thumbRadius.dp.toPx(), isFill = maxValue != 0.0 && value / maxValue == 1.0)

            listOf(p0, p1, p2, p3, p4).forEach { item ->
                drawSliderPoints(
                    drawScope,
                    radius = item.radius,
                    innerRadius = item.innerRadius,
                    x = item.x,
                    y = item.y,
                    isFill = item.isFill,
                    color = item.color
                )
            }

            drawSliderPoints(drawScope, radius = 7F.dp.toPx(), innerRadius = (7F - 3F).dp.toPx(), x = thumbWidthState.value.toPx(),
                y = size.center.y, isFill = true, color = pointColor)
        }
    }
}
