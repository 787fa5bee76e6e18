package com.solsalio.allin.ui.widgets

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

object TabIndicatorShape : Shape {
    /** This shape, for callers that reach it Java-style. */
    val instance get() = this

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        // Fixed 70dp indicator centred in the bounds, whatever the tab's width. At density 1 and a
        // width of 200: start 65, end 135.
        val width = with(density) { 70.dp.toPx() }
        val adjustedWidth = size.width * 0.5f
        val start = adjustedWidth- width / 2
        val end = start + width
        // A corner radius of half the height gives fully rounded ends.
        return Outline.Rounded(
            RoundRect(
                start,
                0f,
                end,
                size.height,
                CornerRadius(size.height * .5f, size.height * .5f)
            )
        )
    }

}
