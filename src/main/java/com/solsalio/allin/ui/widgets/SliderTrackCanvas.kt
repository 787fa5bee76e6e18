/*
 * Draws a progress slider from a fraction that is already on a 0..1 scale: a fixed-color track, a
 * filled segment from half of labelWidth to the thumb, five marker points, and the thumb on top.
 * Each draw first writes the thumb radius in pixels to thumbOffsetState and the thumb center to
 * thumbWidthState. The later drawing reads those states back, so the writes have to stay ahead of
 * it. The layout matches the ratio-based slider, except that progress needs no division.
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

class SliderTrackCanvas(
    private val thumbRadius: Float,
    private val progress: Double,
    private val strokeWidth: Float,
    private val pointColor: Long,
    private val labelWidth: Float,
    private val thumbOffsetState: MutableState<Float>,
    private val thumbWidthState: MutableState<Dp>
) : (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        with(scope) {
            thumbOffsetState.value = thumbRadius.dp.toPx()

            // Only the thumb uses the clamped value, so progress 1.4 puts the thumb at the right
            // end: width 300px and radius 10px give 1.0 × 280 + 10 = 290px.
            val clamped = progress.coerceIn(0.0, 1.0)
            thumbWidthState.value =
                (clamped * (size.width - thumbRadius.dp.toPx() * 2f) + thumbRadius.dp.toPx()).toFloat().toDp()

            val trackColor = Color(0xFFEDEDED)
            val cornerRadius = CornerRadius(size.height / 2f, size.height / 2f)
            val trackTop = size.center.y - strokeWidth.dp.toPx() / 2f
            drawRoundRect(trackColor, Offset(0f, trackTop), Size(size.width, strokeWidth.dp.toPx()), cornerRadius)

            val fillStart = labelWidth / 2f
            val fillTop = size.center.y - strokeWidth.dp.toPx() / 2f
            drawRect(
                Color(pointColor.toULong()),
                Offset(fillStart, fillTop),
                Size(thumbWidthState.value.toPx() - fillStart, strokeWidth.dp.toPx())
            )

            val w = size.width

            // The first marker sits at the thumb's leftmost center and is always filled; every
            // marker's y is 7dp from the top rather than the track's center.
            val base = Point(
                radius = thumbRadius.dp.toPx(),
                innerRadius = (thumbRadius - 3f).dp.toPx(),
                x = thumbOffsetState.value.toFloat(),
                y = 7f.dp.toPx(),
                isFill = true,
                color = pointColor
            )

            // Markers fill as the raw progress reaches 0.25, 0.5 and 0.75, and the last fills only
            // at exactly 1.0, so progress 1.4 leaves it hollow while the thumb sits at the end.
            val points = listOf(
                base,
                base.copy(x = thumbRadius.dp.toPx() / 2f + w * 0.25f, isFill = progress >= 0.25),
                base.copy(x = w * 0.5f, isFill = progress >= 0.5),
                base.copy(x = w * 0.75f - thumbRadius.dp.toPx() / 2f, isFill = progress >= 0.75),
                base.copy(x = w - thumbRadius.dp.toPx(), isFill = progress == 1.0)
            )

            points.forEach { p ->
                drawSliderPoints(
                    scope,
                    radius = p.radius,
                    innerRadius = p.innerRadius,
                    x = p.x,
                    y = p.y,
                    isFill = p.isFill,
                    color = p.color
                )
            }

            drawSliderPoints(
                drawScope = scope,
                radius = 7f.dp.toPx(),
                innerRadius = (7f - 3f).dp.toPx(),
                x = thumbWidthState.value.toPx(),
                y = size.center.y,
                isFill = true,
                color = pointColor
            )
        }
    }
}
