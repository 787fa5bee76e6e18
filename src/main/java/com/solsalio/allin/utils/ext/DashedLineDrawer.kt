/*
 * Draws one horizontal dashed line along the bottom edge of a draw area. It is a function object
 * that receives a DrawScope, and its stroke, dash and gap sizes are converted from Dp to pixels
 * each time it draws.
 */
package com.solsalio.allin.utils.ext

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp

class DashedLineDrawer(
    private val strokeWidth: Dp,
    private val dashLength: Dp,
    private val gapLength: Dp,
    private val color: ULong
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        scope.run {
            val strokePxWidth = this.run { strokeWidth.toPx() }
            val dashPxWidth = this.run { dashLength.toPx() }
            val gapPxLength = this.run { gapLength.toPx() }
            val pathEffect =
                androidx.compose.ui.graphics.PathEffect.dashPathEffect(
                    intervals = floatArrayOf(dashPxWidth, gapPxLength)
                )
            // Raises the line by half the stroke width so the stroke stays inside the area: a 4px
            // stroke on a 100px-high area runs at y = 98.
            val y = size.height - (strokePxWidth / 2)

            drawLine(
                start = Offset(0f, y),
                end = Offset(size.width, y),
                strokeWidth = strokePxWidth,
                pathEffect = pathEffect,
                color = Color(color)
            )
        }
    }
}
