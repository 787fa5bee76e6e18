/*
 * Builds a tab header bound to a Compose PagerState and the HorizontalPager it drives. TabPager
 * lays out a fixed 46dp header, then an optional divider, the pageFactory slot and the pager. The
 * header holds either equal-width tabs from EvenlySpacedTabRow or a scrolling row. Taps launch
 * page scrolls in a coroutine scope, and the highlighted tab always follows
 * pagerState.currentPage. Each pager page goes through MeasureTabHeights, which writes its
 * measured height into a snapshot map that TabPager owns.
 */
package com.solsalio.allin.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.utils.ext.clickableThrottle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Every tab gets weight 1f, so n tabs split the row width evenly. Selection is read from
 * pagerState.currentPage rather than kept locally, so the highlight and indicator move whenever
 * the pager's current page changes, by a tap or by a swipe.
 */
@Composable
fun EvenlySpacedTabRow(
    tabs: List<String>,
    pagerState: PagerState,
    fontSize: TextUnit,
    selectedContentColor: Color,
    unselectedContentColor: Color,
    anyTabEnabled: Boolean,
    indicatorColor: Color,
    isScrollEnabled: Boolean,
    scope: CoroutineScope
) {
    Row(
        modifier = Modifier.fillMaxWidth().fillMaxHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        tabs.forEachIndexed { index, text ->
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clickableThrottle {
                        // 可滚动时带动画切页，否则直接跳转
                        scope.launch {
                            // TabPager also passes isScrollEnabled to the pager as
                            // userScrollEnabled, so a pager that can't be swiped also changes page
                            // without animation when a tab is tapped.
                            if (isScrollEnabled) {
                                pagerState.animateScrollToPage(index)
                            } else {
                                pagerState.scrollToPage(index)
                            }
                        }
                    },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = text,
                    style = regularPrimaryTextStyle().copy(
                        color = if (pagerState.currentPage == index) selectedContentColor else unselectedContentColor,
                        fontSize = fontSize
                    ),
                    textAlign = TextAlign.Center
                )
                //指示器
                if (anyTabEnabled && pagerState.currentPage == index) {
                    // requiredWidth overrides the tab's width constraint. With 5 tabs on a 300dp
                    // row, each tab is 60dp wide, but the indicator stays 70dp, centered, and
                    // spills 5dp past each side of its tab.
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .requiredWidth(70.dp) // 自定义宽度，精确到 70dp
                            .height(4.dp)
                            .clip(TabIndicatorShape.instance)
                            .background(indicatorColor)
                    )
                }
            }
        }
    }
}




/**
 * Equal-width tab labels with no pager behind them: [selected] is the label shown as chosen, and
 * a tap hands its index to [onClick].
 */
@Composable
fun EvenlySpacedTabRow(modifier: Modifier = Modifier, tabs: List<String>, selected: String, onClick: (Int) -> Unit) {
    // These boxes don't fill the row's height, so each tap target is only as tall as its label,
    // whatever height the caller's modifier gives the row.
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        tabs.forEachIndexed { index, text ->
            Box(
                modifier = Modifier.weight(1f).clickableThrottle { onClick(index) },
                contentAlignment = Alignment.Center,
            ) {
                // The selected tab is matched by label text, not by index. Two tabs with the same
                // label are both highlighted, and a selected value that isn't in tabs highlights
                // none.
                Text(
                    text = text,
                    style = regularPrimaryTextStyle().copy(
                        color = if (text == selected) AppTheme.currentColors.textPrimary else AppTheme.currentColors.textSecondary,
                        fontSize = 12.sp
                    ),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Stores the page's height in dp, as a Float, under its index in heights. Only the first node that
 * content emits is measured and placed; if content emits nothing, the [0] lookup throws. Because
 * heights is a snapshot map written during measurement, readers are invalidated when a page's size
 * changes.
 */
@Composable
fun MeasureTabHeights(
    page: Int,
    heights: SnapshotStateMap<Int, Float>,
    content: @Composable () -> Unit
) {
    val density = LocalDensity.current
    SubcomposeLayout { constraints ->
        val placeable = subcompose(page) {
            content()
        }[0].measure(constraints)

        with(density) {
            // A 300px page at density 2.0 is recorded as 150f.
            heights[page] = placeable.height.toDp().value
        }

        // The layout takes the child's exact size and places it at the origin, so the wrapper adds
        // no space around the page.
        layout(placeable.width, placeable.height) {
            placeable.place(0, 0)
        }
    }
}

 /**
  * pagerState's default takes its page count from tabs.size, so pages match tabs unless the caller
  * supplies a state with another count. heights is remembered here and filled by each page's
  * MeasureTabHeights.
  */
 @Composable
 fun TabPager(
    tabs: List<String>,
    pagerState: PagerState = rememberPagerState { tabs.size },
    indicator: @Composable BoxScope.() -> Unit = {},
    isScrollEnabled: Boolean = true,
    fontSize: TextUnit = 15.sp,
    indicatorColor: Color = AppTheme.currentColors.leftColor,
    selectedContentColor: Color = AppTheme.currentColors.leftColor,
    unselectedContentColor: Color = AppTheme.currentColors.secondary,
    anyTabEnabled: Boolean = true,
    showDivider: Boolean = true,
    anyTabFillWidth: Boolean = false,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    pageFactory: @Composable (Int) -> Unit = {},
    content: @Composable PagerScope.(page: Int) -> Unit
) {
    val scope = rememberCoroutineScope()
    val heights = remember { mutableStateMapOf<Int, Float>() }
    Box(Modifier.fillMaxWidth().height(46.dp)) { // 固定容器高度
        // When anyTabFillWidth is false, each tab is as wide as its label plus padding, inside
        // ScrollableTabRowEx.
        if (anyTabFillWidth) {
            EvenlySpacedTabRow(
                tabs,
                pagerState,
                fontSize,
                selectedContentColor,
                unselectedContentColor,
                anyTabEnabled,
                indicatorColor,
                isScrollEnabled,
                scope
            )
        } else {
            ScrollableTabRowEx(
                pagerState.currentPage,
                modifier = Modifier.fillMaxHeight(),
                containerColor = Color.Transparent,
                indicator = {
                    if (anyTabEnabled) {
                        TabRowDefaultsEx.TabIndicator(
                            Modifier
                                .pagerTabIndicatorOffsetEx(pagerState, it)
                                .clip(TabIndicatorShape.instance),
                            thickness = 4.dp,
                            color = indicatorColor
                        )
                    }
                },
                edgePadding = 7.5.dp
            ) {
                tabs.forEachIndexed { index, text ->
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .clickableThrottle {
                                // 可滚动时带动画切页，否则直接跳转
                                scope.launch {
                                    if (isScrollEnabled) {
                                        pagerState.animateScrollToPage(index)
                                    } else {
                                        pagerState.scrollToPage(index)
                                    }
                                }
                            }
                            .padding(horizontal = 7.5.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = text,
                            style = regularPrimaryTextStyle().copy(
                                color = if (pagerState.currentPage == index) selectedContentColor else unselectedContentColor,
                                fontSize = fontSize
                            )
                        )
                    }
                }
            }
        }
        // indicator is emitted last in the Box, so it is drawn over the tab row. TabPage uses this
        // slot for content aligned to the end.
        indicator()
    }
    //分界线
    if (showDivider) {
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .padding(contentPadding)
                .background(AppTheme.currentColors.dividerColor)
        )

    }

    // TabPager has no container of its own here, so what pageFactory emits joins the caller's
    // layout between the divider and the pager. It is recomposed whenever currentPage changes.
    pageFactory(pagerState.currentPage)


    HorizontalPager(
        state = pagerState,
        modifier = Modifier
            .fillMaxWidth(),
        userScrollEnabled = isScrollEnabled,
    ) { value ->
        MeasureTabHeights(value, heights, { content(value) })

    }
}

/**
 * [TabPager] under the names other pages give it: [titles] for the tabs, [scrollableTabs] false
 * for tabs sharing the width evenly, [tabEnd] drawn over the end of the tab row.
 */
@Composable
fun TabPage(
    titles: List<String> = emptyList(),
    tabs: List<String> = titles,
    pagerState: PagerState = rememberPagerState { tabs.size },
    scrollableTabs: Boolean = true,
    userScrollEnabled: Boolean = true,
    fontSize: TextUnit = 15.sp,
    indicatorColor: Color = AppTheme.currentColors.leftColor,
    tabEnd: @Composable BoxScope.() -> Unit = {},
    content: @Composable PagerScope.(page: Int) -> Unit
) = TabPager(
    tabs = tabs,
    pagerState = pagerState,
    indicator = { Box(Modifier.align(Alignment.CenterEnd)) { tabEnd() } },
    isScrollEnabled = userScrollEnabled,
    fontSize = fontSize,
    indicatorColor = indicatorColor,
    anyTabFillWidth = !scrollableTabs,
    content = content
)

/** The tab row of [TabPager] alone, for a pager placed elsewhere: evenly spaced tabs. */
@Composable
fun PagerTabRow(tabs: List<String>, pagerState: PagerState) {
    // Uses the same 46dp height, 15sp text and colors as TabPager's defaults. isScrollEnabled is
    // true, so a tap always animates to the page.
    Box(Modifier.fillMaxWidth().height(46.dp)) {
        EvenlySpacedTabRow(
            tabs,
            pagerState,
            15.sp,
            AppTheme.currentColors.leftColor,
            AppTheme.currentColors.secondary,
            true,
            AppTheme.currentColors.leftColor,
            true,
            rememberCoroutineScope()
        )
    }
}
