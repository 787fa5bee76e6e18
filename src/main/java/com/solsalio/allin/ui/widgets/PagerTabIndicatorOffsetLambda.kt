package com.solsalio.allin.ui.widgets

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import kotlin.math.abs

internal class PagerTabIndicatorOffsetLambda(
    private val pagerState: PagerState,
    private val tabPositions: List<TabPositionEx>
) {
    operator fun invoke(
        modifier: Modifier
    ): Modifier {

        @Suppress("NAME_SHADOWING")
        var modifier = modifier

        // No pages: the modifier is returned unchanged.
        if (pagerState.pageCount == 0) {
            return modifier
        }

        // Select current page by default
        val currentPage = tabPositions[pagerState.currentPage.coerceAtMost(tabPositions.lastIndex)]

        // Then see if we have to animate between two pages
        val targetIndex = pagerState.targetPage
        // Null when the target page has no tab, and then no animation is done.
        val targetPage = tabPositions.getOrNull(targetIndex)

        val targetOffset: Float
        val targetWidth: Float

        if (targetPage != null) {
            // The signed distance between the target and the current page
            val targetDistance = targetIndex - pagerState.currentPage
            // Our normalized fraction over the target distance
            val fraction = (pagerState.currentPageOffsetFraction / targetDistance)
                .let { if (it.isInfinite() || it.isNaN()) 0.1f else it }

            // Example: current 1, target 3, offset fraction 0.5 gives 0.25. Left moving from 100
            // to 300 gives 150.
            targetOffset = lerp(
                start = currentPage.left,
                stop = targetPage.left,
                fraction = fraction
            )
            val next = lerp(
                start = currentPage.right,
                stop = targetPage.right,
                fraction = fraction
            )
            // `right` holds a width, so this blends widths, not right edges.
            targetWidth = abs(next)
        } else {
            // If we don't have a sibling tab, just use the current values
            targetOffset = currentPage.left
            targetWidth = currentPage.right
        }

        // The Float values are used directly as dp.
        return modifier
            .fillMaxWidth()
            .wrapContentHeight(Alignment.Bottom)
            .offset(x = targetOffset.dp)
            .width(targetWidth.dp)
    }
}
