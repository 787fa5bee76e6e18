/*
 * Draws a smooth area chart into a DrawScope from a list of values, each read as a fraction of the
 * canvas height. It builds a line path and a closed area path along the same curve. It then paints
 * a blurred glow stroke, a gradient fill under the curve and a sharp line on top, in that order.
 */
package com.solsalio.allin.ui.page.home

import android.graphics.BlurMaskFilter
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke

class WaveLineDrawer(
    private val points: ArrayList<Number>,
    private val glowColor: Color,
    private val lineColor: Color,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val path = Path()
        val areaPath = Path()
        val width = scope.size.width
        val height = scope.size.height
        // Points are spaced evenly across the full width. For example, 4 points on a 300px width
        // give dx 100 and x positions 0, 100, 200, 300. With one point dx is 0, and with no points
        // both paths stay empty.
        val dx = if (points.size > 1) width / (points.size - 1) else 0f

        // 顶点列表
        val vertex = points.mapIndexed { index, amount ->
            index * dx to (height - amount.toDouble() * height)
        }

        // y is measured down from the top, so amount 0 lands on the bottom edge and 1 on the top
        // edge. On a 200px height, 0.25 maps to y 150.
        if (vertex.isNotEmpty()) {
            path.moveTo(vertex.first().first, vertex.first().second.toFloat())
            // The area path starts on the bottom edge below the first vertex and then follows the
            // curve. After it drops back to the bottom below the last vertex, close() seals the
            // region under the line.
            areaPath.moveTo(vertex.first().first, height)
            areaPath.lineTo(vertex.first().first, vertex.first().second.toFloat())

            for (i in 1 until vertex.size) {
                val cur = vertex[i]
                val pre = vertex[i - 1]
                // 贝塞尔曲线拐点 x
                val inflectionPointX = cur.first - (cur.first - pre.first) / 2
                // Both control points sit at the horizontal midpoint, one at the previous y and
                // one at the current y. This makes the curve flat at every vertex, so the segments
                // join smoothly. From (0,50) to (100,20), the control points are (50,50) and
                // (50,20).
                path.cubicTo(
                    pre.first + (cur.first - pre.first) / 2,
                    pre.second.toFloat(), // 第一个控制点 y 和第一个点 y 相同
                    inflectionPointX,// 拐点 x
                    cur.second.toFloat(), // 第二个控制点 y 和第二个点 y 相同
                    cur.first,
                    cur.second.toFloat()
                )
                // The area path uses the same control points as the line, so the edge of the fill
                // matches the stroke exactly.
                areaPath.cubicTo(
                    pre.first + (cur.first - pre.first) / 2, pre.second.toFloat(),
                    inflectionPointX, cur.second.toFloat(),
                    cur.first, cur.second.toFloat()
                )
            }
            areaPath.lineTo(vertex.last().first, height)
            areaPath.close()
        }
        // 模糊效果
        val paint = Paint().apply {
            // The blur mask filter is set on the framework paint. That is why the glow is drawn
            // with drawContext.canvas.drawPath, which takes this Paint, and not with the DrawScope
            // helpers.
            asFrameworkPaint().apply {
                isAntiAlias = true
                style = android.graphics.Paint.Style.STROKE
                strokeWidth = 2f
                // A blur radius of 15 spreads the 2px stroke into a soft halo around the curve.
                maskFilter = BlurMaskFilter(15f, BlurMaskFilter.Blur.NORMAL)
            }
            color = glowColor
        }
        // The glow is drawn first. Next comes the gradient fill, which starts at glowColor at the
        // top of the canvas and fades to transparent at the bottom edge. The 2px lineColor stroke
        // is drawn last, so it sits crisp on top of both.
        scope.drawContext.canvas.drawPath(path, paint)

        // 填充区域
        scope.drawPath(
            areaPath,
            brush = Brush.verticalGradient(
                listOf(glowColor, Color.Transparent),
                endY = height
            ),
            style = Fill
        )
        // 画线
        scope.drawPath(
            path,
            color = lineColor,
            style = Stroke(2f)
        )
    }
}
