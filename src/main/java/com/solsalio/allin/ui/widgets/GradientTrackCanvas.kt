/*
 * Draws a horizontal gradient track with one indicator dot whose position comes from where label
 * sits in labels. Each draw writes thumbX in pixels to offsetState and the computed indicator
 * position to indicatorOffsetState. It then reads the indicator state straight back to place the
 * dot. When labels is empty, the dot stays wherever the state last held it.
 */
package com.solsalio.allin.ui.widgets

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class GradientTrackCanvas(
    private val labels: List<String>,
    private val thumbX: Float,
    private val label: String,
    private val strokeWidth: Float,
    private val thumbColor: Long,
    private val offsetState: MutableState<Float>,
    private val indicatorOffsetState: MutableState<Dp>
) : (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        with(scope) {
            if (labels.isNotEmpty()) {
                offsetState.value = thumbX.dp.toPx()
                // Spreads the labels evenly over the width: with three labels on a 300px track,
                // index 1 lands at 150px. The first and last positions are pulled inward by half
                // of thumbX so the dot stays inside the ends. A single label matches the 0 branch
                // first, and maxOf keeps that divisor at 1 rather than 0.
                val targetOffset = when (labels.indexOf(label)) {
                    0 -> thumbX.dp.toPx() / 2 + (labels.indexOf(label) / maxOf(labels.size - 1f, 1f)) * size.width
                    labels.lastIndex -> (labels.indexOf(label) / (labels.size - 1f)) * size.width - thumbX.dp.toPx() / 2
                    else -> (labels.indexOf(label) / (labels.size - 1f)) * size.width
                }

                indicatorOffsetState.value = targetOffset.toDp()
            }

            val gradientColors = listOf(
                Color(android.graphics.Color.parseColor("#07C509")),
                Color(android.graphics.Color.parseColor("#F4A62A")),
                Color(android.graphics.Color.parseColor("#EF5B5B"))
            )

            val brush = Brush.linearGradient(gradientColors)
            val cornerRadius = CornerRadius(size.height / 2F, size.height / 2F)
            val startY = size.center.y - strokeWidth.dp.toPx() / 2F
            drawRoundRect(brush, Offset(0F, startY), Size(size.width, strokeWidth.dp.toPx()), cornerRadius)

            drawSliderPoints(
                drawScope = scope,
                radius = 7F.dp.toPx(),
                innerRadius = (7F - 3F).dp.toPx(),
                x = indicatorOffsetState.value.toPx(),
                y = size.center.y,
                isFill = true,
                color = thumbColor
            )
        }
    }
}
