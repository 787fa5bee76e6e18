/*
 * Draws the wrapped content and then a solid line along each side whose flag is set, as a function
 * object taking a ContentDrawScope. All sides share one color and one width, and borderWidth is
 * passed through dpToPxFloat before drawing. Each line runs exactly on an edge, so half of the
 * stroke lies outside the bounds.
 */
package com.solsalio.allin.utils.ext

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

class SideBorderDrawer(
    private val drawTop: Boolean,
    private val color: ULong,
    private val borderWidth: Float,
    private val drawStart: Boolean,
    private val drawEnd: Boolean,
    private val drawBottom: Boolean
) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        scope.run {
            // Content is drawn first so the borders paint over it; drawing it after the lines
            // would let the content hide them.
            drawContent()

            val w = this.size.width
            val h = this.size.height
            val strokeWidth = borderWidth.dpToPxFloat()

            // Wraps the stored ULong back into a Compose Color; it is the packed color value and
            // not plain ARGB.
            val color = Color(color)

            if (drawTop) {
                drawLine(
                    color = color, start = Offset(0f, 0f), end = Offset(w, 0f),
                    strokeWidth = strokeWidth,
                )
            }

            // Where the start or end line meets the top or bottom line, the two strokes overlap at
            // the corner.
            if (drawStart) {
                drawLine(
                    color = color, start = Offset(0f, 0f), end = Offset(0f, h),
                    strokeWidth = strokeWidth,
                )
            }

            if (drawEnd) {
                drawLine(
                    color = color, start = Offset(w, 0f), end = Offset(w, h),
                    strokeWidth = strokeWidth,
                )
            }

            if (drawBottom) {
                drawLine(
                    color = color, start = Offset(0f, h), end = Offset(w, h),
                    strokeWidth = strokeWidth,
                )
            }
        }
    }
}
