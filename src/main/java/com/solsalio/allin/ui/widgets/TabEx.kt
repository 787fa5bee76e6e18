/*
 * Builds a tab row that scrolls sideways on a flat Surface, and defines a shared 250 ms tween.
 * ScrollableTabRowEx keeps a scroll state and a coroutine scope and bundles them into
 * ScrollableTabDataEx. It passes that bundle, with the padding, tabs, indicator, divider and
 * selected index, to ScrollableTabMeasurePolicy, which a SubcomposeLayout uses for measuring. The
 * policy is remembered on all those inputs, so a change to any of them builds a new one.
 */
package com.solsalio.allin.ui.widgets

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.Surface
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * This is a public top-level value, so any Float animation can reuse the same 250 ms FastOutSlowIn
 * curve.
 */
val tabAnimationSpec = tween<Float>(
    durationMillis = 250,
    easing = FastOutSlowInEasing
)

/**
 * Row of tabs that scrolls sideways. edgePadding is the room before the first tab and after the
 * last, not between tabs. With no indicator given, the indicator always sits under the first tab,
 * whatever selectedTabIndex is.
 */
@Composable
fun ScrollableTabRowEx(
    selectedTabIndex: Int,
    modifier: Modifier,
    containerColor: Color,
    contentColor: Color = contentColorFor(containerColor),
    edgePadding: Dp = 0.dp, // tab间距
    divider: (@Composable () -> Unit)? = null,
    indicator: @Composable (List<TabPositionEx>) -> Unit = @Composable { FirstTabIndicatorLambda()(it) }, // Tab指示灯
    tabs: @Composable () -> Unit
    ) {
    // The Surface paints containerColor and provides contentColor to the tabs; zero elevation
    // keeps the row flat.
    Surface(
        modifier = modifier,
        color = containerColor,
        contentColor = contentColor,
        elevation = 0.dp
    ) {
        val scrollState = rememberScrollState()
        val coroutineScope = rememberCoroutineScope()
        // Keying on both values keeps one data object across recompositions and replaces it only
        // when the scroll state or the scope is new.
        val scrollableTabData =
            remember(scrollState, coroutineScope) { ScrollableTabDataEx(coroutineScope, scrollState) }

        // selectableGroup marks the tabs as a single group for accessibility, and horizontalScroll
        // lets the row be wider than the screen.
        SubcomposeLayout(modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(Alignment.CenterVertically)
            .horizontalScroll(scrollState)
            .selectableGroup()
            .clipToBounds(), measurePolicy = remember(edgePadding, tabs, indicator, divider, scrollableTabData, selectedTabIndex) {
            // A null divider becomes an empty composable, so the policy always receives a lambda
            // it can call.
            ScrollableTabMeasurePolicy(
                edgePadding,
                tabs,
                indicator,
                scrollableTabData,
                selectedTabIndex,
                divider ?: {}
            )
        })
    }

}
