/*
 * Places a horizontally scrolling tab row and scrolls it so the selected tab is centered. Tabs are
 * placed side by side and their positions are recorded in dp. The divider and the indicator are
 * then subcomposed over the layout, and the indicator receives those positions. The shared tab
 * data remembers the last scrolled index, so a scroll starts only when the selection changes.
 */
package com.solsalio.allin.ui.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * This class serves as a placement block. It reads layoutWidth and layoutHeight from the refs at
 * the moment placement runs.
 */
class ScrollableTabLayout(
    val startOffset: Int,
    val tabPlaceables: List<Placeable>,
    val measureScope: SubcomposeMeasureScope,
    val dividerContent: @Composable () -> Unit,
    val tabData: ScrollableTabDataEx,
    val selectedIndex: Int,
    val constraints: Constraints,
    val layoutWidth: Ref.IntRef,
    val layoutHeight: Ref.IntRef,
    val tabContent: @Composable (List<TabPositionEx>) -> Unit
) :
    Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {

        var left = startOffset
        val tabPositions = ArrayList<TabPositionEx>()
        tabPlaceables.forEach { placeable ->
            with(scope) { placeable.placeRelative(left, 0) }
            // left includes startOffset, but right is given the tab's width in dp, not its right
            // edge.
            tabPositions.add(
                TabPositionEx(
                    left = with(measureScope) { left.toDp().value }, right = with(measureScope) { placeable.width.toDp().value }
                )
            )

            left += placeable.width

        }


        measureScope.subcompose(TabSlotsEx.Divider, dividerContent).forEach { measurable ->
            val placeable = measurable.measure(
                constraints.copy(
                    minWidth = layoutWidth.element,
                    maxWidth = layoutWidth.element
                )
            )
            // The divider is forced to the full layout width and sits on the bottom edge.
            with(scope) { placeable.placeRelative(0, layoutHeight.element - placeable.height) }
        }


        val indicator: @Composable () -> Unit = { TabItemsContent(tabContent, tabPositions)() }

        measureScope.subcompose(
            TabSlotsEx.Indicator,
            indicator
        )
            .forEach { measurable ->
                with(scope) { measurable.measure(Constraints.fixed(layoutWidth.element, layoutHeight.element)).placeRelative(0, 0) }
            }

        /**
         * 不记录滚动记录,则点击 tab 滚动到相应位置
         * */
        if (tabData.scrollIndex == null || tabData.scrollIndex != selectedIndex) {
            // The index is recorded before scrolling, so repeated passes with the same selection
            // do not launch the scroll again. An out-of-range index is still recorded but scrolls
            // nothing.
            tabData.scrollIndex = selectedIndex
            //以居中的方式滚动
            val currentTabPos = tabPositions.getOrNull(selectedIndex)
            if (currentTabPos != null) {
                val tabX = currentTabPos.left
                // The last tab's left plus its width gives its right edge, and startOffset is
                // added again as trailing space.
                val tabTotalWidth =
                    with(measureScope) { (tabPositions.last().left + tabPositions.last().right).dp.roundToPx() } + startOffset
                val visibleWidth = tabTotalWidth - tabData.scrollState.maxValue
                // Take density 1, startOffset 16, three 100px tabs and maxValue 132. Then total is
                // 332 and visible is 200. Tab 1 at 116 gives 116 - (100 - 50) = 66, which puts it
                // at 50..150 within the view.
                val target = with(measureScope) { tabX.dp.roundToPx() } - ((visibleWidth / 2)
                        - with(measureScope) { currentTabPos.right.dp.roundToPx() } / 2
                        )

                // The target is clamped to 0..(total - visible), so tab 0, whose raw target is
                // -34, scrolls to 0.
                tabData.coroutineScope.launch(
                    block = ScrollToTab(
                        tabData,
                        target.coerceIn(
                            0,
                            ((tabTotalWidth - visibleWidth).coerceAtLeast(
                                0
                            ))
                        )
                    )
                )
            }

        }
    }
}
