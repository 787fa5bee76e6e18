/*
 * Measures a row of tabs for a subcomposing layout. The tabs are subcomposed and measured first,
 * and their sizes fix the layout's width and height. Placing the tabs, the indicator and the
 * content slot is left to a ScrollableTabLayout built from the same measurements. The width and
 * height live in mutable int holders handed to that object, so both read one shared size.
 */
package com.solsalio.allin.ui.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Ref

internal class ScrollableTabMeasurePolicy(
    private val spacing: Dp,
    private val tabsContent: @Composable () -> Unit,
    private val indicatorContent: @Composable (List<TabPositionEx>) -> Unit,
    private val tabData: ScrollableTabDataEx,
    private val selectedIndex: Int,
    private val contentSlot: @Composable () -> Unit,
) : Function2<SubcomposeMeasureScope, Constraints, MeasureResult> {
    override fun invoke(
        measure: SubcomposeMeasureScope,
        constraints: Constraints,
    ): MeasureResult {
        val dividerWidthPx: Int = with(measure) { 1.dp.roundToPx() }
        val spacingPx: Int = with(measure) { spacing.roundToPx() }

        // Only the minimum width changes: each tab is at least 1dp (in pixels) wide, while the
        // incoming maximum width and height still bound it.
        val contentConstraints: Constraints =
            constraints.copy(minWidth = dividerWidthPx)

        val tabPlaceables: List<Placeable> =
            measure.subcompose(TabSlotsEx.Tabs, tabsContent)
                .map { measurable -> measurable.measure(contentConstraints) }

        // Total width: all tabs plus the spacing on both ends; height: the tallest tab.
        val layoutHeight = Ref.IntRef()
        val layoutWidth = Ref.IntRef()
        // Suppose spacing is 16px and the tabs are 100px and 120px wide: the width is 32 + 220 =
        // 252px. With no tabs, the width stays at twice the spacing and the height at 0.
        layoutWidth.element = spacingPx * 2

        tabPlaceables.forEach { placeable ->
            layoutWidth.element += placeable.width
            layoutHeight.element = maxOf(layoutHeight.element, placeable.height)
        }

        return measure.layout(
            width = layoutWidth.element,
            height = layoutHeight.element,
            alignmentLines = emptyMap(),
            placementBlock = ScrollableTabLayout(
                spacingPx,
                tabPlaceables,
                measure,
                contentSlot,
                tabData,
                selectedIndex,
                constraints,
                layoutWidth,
                layoutHeight,
                indicatorContent
            )
        )
    }
}
