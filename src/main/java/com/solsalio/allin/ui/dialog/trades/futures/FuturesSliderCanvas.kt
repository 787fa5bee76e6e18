/*
 * Draws a stepped slider on a Compose canvas: a track, a filled segment up to the selected label,
 * one point and text label per entry, and a thumb. The labels are spread evenly across the canvas
 * width by index. The selected label's position is written to thumbRadius and thumbPositionDp, and
 * the selected segment and thumb read those states back within the same draw. Labels must parse as
 * integers, since fill state compares them numerically.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import android.graphics.Paint
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.graphics.toColorInt
import com.solsalio.allin.ui.widgets.Point
import com.solsalio.allin.ui.widgets.drawSliderPoints
import com.solsalio.allin.utils.ext.dpToPxFloat

class FuturesSliderCanvas(
    private val circleSize: Float,
    private val labels: MutableList<String>,
    private val selectedSwipeLabels: String,
    private val borderHeight: Float,
    private val backgroundColor: Long,
    private val selectedColor: Long,
    private val strokeWidth: Float,
    private val thumbRadius: MutableState<Float>,
    private val thumbPositionDp: MutableState<Dp>
) : Function1<DrawScope, Unit> {

    override fun invoke(p1: DrawScope) {
        with(p1) {
            var currentThumbRadius = circleSize.dp.toPx()
            thumbRadius.value = currentThumbRadius

            val sliderWidthPx = size.width
            // The selected index over the last index gives a fraction of the width; with five
            // labels, the third selected and a 400 px canvas, 2 / 4 * 400 = 200 px.
            // coerceAtLeast(1) keeps a single-label list from dividing by zero and puts its
            // position at 0.
            val thumbPositionPx = (labels.indexOf(selectedSwipeLabels).toFloat()
                    / (labels.size - 1).coerceAtLeast(1).toFloat()) * sliderWidthPx

            // Half the circle size is added so the thumb sits on the same centre as the matching
            // label point computed below.
            val thumbDp = (circleSize.dp.toPx() / 2f + thumbPositionPx).toDp()
            thumbPositionDp.value = thumbDp

            // Background
            drawRoundRect(
                color = Color(backgroundColor.toULong()),
                topLeft = Offset(0f, size.center.y - (borderHeight.dp.toPx() / 2f)),
                size = Size(size.width, borderHeight.dp.toPx()),
                cornerRadius = CornerRadius(size.height / 2f, size.height / 2f)
            )

            // Selected Range
            drawRect(
                color = Color(selectedColor.toULong()),
                topLeft = Offset(
                    strokeWidth / 2f,
                    size.center.y - (borderHeight.dp.toPx() / 2f)
                ),
                size = Size(
                    thumbPositionDp.value.toPx() - strokeWidth / 2f,
                    borderHeight.dp.toPx()
                )
            )

            // Template point whose x is replaced for every label by copy, so only radius, inner
            // radius, y and colour carry over.
            val sliderPointsI = Point(
                radius = circleSize.dp.toPx(),
                innerRadius = (circleSize - 3f).dp.toPx(),
                x = thumbRadius.value,
                y = 7f.dp.toPx(),
                isFill = true,
                color = selectedColor
            )

            val sliderPoints = labels.map { label ->
                val x = size.width
                val positionPx = (labels.indexOf(label).toFloat() / (labels.size - 1).coerceAtLeast(1).toFloat()) * x
                val center = (circleSize.dp.toPx() / 2f) + positionPx
                // A point is filled when its label is numerically at or below the selected one;
                // toInt throws NumberFormatException for any non-integer label.
                val isFill = selectedSwipeLabels.toInt() >= label.toInt()
                sliderPointsI.copy(x = center, isFill = isFill)
            }

            // Draw Points
            sliderPoints.forEachIndexed { index, it ->
                drawSliderPoints(it.radius, it.innerRadius, it.x, it.y, it.isFill, it.color)

                // Draw Label
                drawContext.canvas.nativeCanvas.drawText(
                    "${labels[index]}X",
                    if (index == 0) {
                        // Text starts left of its point by an amount chosen from its position and
                        // label length: 5 dp for the first label, 8, 13 or 18 dp for middle ones,
                        // and 18, 22 or 25 dp for the last, by one, two or more characters.
                        it.x - dpToPxFloat(5f)
                    } else if (index == labels.size - 1) {
                        when (labels[index].length) {
                            1 -> it.x - dpToPxFloat(18f)
                            2 -> it.x - dpToPxFloat(22f)
                            else -> it.x - dpToPxFloat(25f)
                        }
                    } else {
                        when (labels[index].length) {
                            1 -> it.x - dpToPxFloat(8f)
                            2 -> it.x - dpToPxFloat(13f)
                            else -> it.x - dpToPxFloat(18f)
                        }
                    },
                    dpToPxFloat(20f) + it.y,
                    Paint().apply {
                        textSize = dpToPxFloat(12f)
                        color = "#656D78".toColorInt()
                        isAntiAlias = true
                    }
                )
            }

            // Draw Current Thumb
            drawSliderPoints(
                7f.dp.toPx(),
                (7f - 3f).dp.toPx(),
                thumbPositionDp.value.toPx(),
                size.center.y,
                true,
                selectedColor
            )
        }
    }
}
