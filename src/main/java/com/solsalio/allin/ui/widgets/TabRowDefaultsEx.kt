package com.solsalio.allin.ui.widgets

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

/** The slots a scrollable tab row subcomposes, in the order it places them. */
internal enum class TabSlotsEx { Tabs, Divider, Indicator }

/** Scrolls the tab row to [target] pixels, as the row does to bring the selected tab to the middle. */
internal fun ScrollToTab(tabData: ScrollableTabDataEx, target: Int): suspend CoroutineScope.() -> Unit =
    { ScrollToTabLambda(tabData, target)(this) }

/**
 * Indicator pieces for [ScrollableTabRowEx], whose tab positions hold dp as plain Floats (left
 * edge and width).
 */
object TabRowDefaultsEx {
    /** A bar along the bottom of the tab; callers give its height as [height] or [thickness]. */
    @Composable
    fun TabIndicator(
        modifier: Modifier = Modifier,
        height: Dp = 2.dp,
        color: Color = LocalContentColor.current,
        thickness: Dp = height,
    ) {
        Box(modifier.fillMaxWidth().height(thickness).background(color))
    }

    /** Puts the indicator under [currentTabPosition], sliding and resizing as the selection moves. */
    fun tabIndicatorOffsetEx(currentTabPosition: TabPositionEx): Modifier = Modifier.composed {
        val width by animateDpAsState(currentTabPosition.right.dp, tween(250), label = "")
        val offset by animateDpAsState(currentTabPosition.left.dp, tween(250), label = "")
        fillMaxWidth().wrapContentSize(Alignment.BottomStart).offset(x = offset).width(width)
    }
}

/** Puts the indicator under the pager's page, following a swipe between tabs. */
fun Modifier.pagerTabIndicatorOffsetEx(pagerState: PagerState, tabPositions: List<TabPositionEx>): Modifier =
    PagerTabIndicatorOffsetLambda(pagerState, tabPositions)(this)
