/*
 * Draws a scrollable row of chart tabs, a divider and a 230 dp chart view hosted through
 * AndroidView. The selected tab, the time range and the index are fixed constructor values, so a
 * tap only asks the view model to change the tab. The highlight moves when this section is rebuilt
 * with the new selection. The chart view is created by TimeRangeSelector and refreshed by
 * KLineDataUpdater when the range, the index or the tab changes.
 */
package com.solsalio.allin.ui.page.futures

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.widgets.ScrollableTabRowEx
import com.solsalio.allin.ui.widgets.TabIndicatorShape
import com.solsalio.allin.ui.widgets.TabRowDefaultsEx
import com.solsalio.allin.utils.ext.debouncedClickable

class KLineTabSection(
    private val tabNames: List<String>,
    private val selectedTab: String,
    private val selectedRange: Pair<Long, Long>?,
    private val viewModel: FuturesViewModel,
    private val index: Int
) {
    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(1f),
        ) {
            val tabs = tabNames
            // This is the position of the selected name in the list. For example, tabs ["1m",
            // "5m", "1h"] with selectedTab "5m" give 1.
            val selectedIndex = tabs.indexOf(selectedTab)

            // The indicator is looked up by the same indexOf on tabPositions and drawn 2 dp high
            // in the brand color. The row draws no divider of its own, and the Spacer below is
            // used instead.
            ScrollableTabRowEx(
                selectedTabIndex = selectedIndex,
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .height(36.dp),
                containerColor = Color.k,
                contentColor = Color.Transparent,
                edgePadding = 7.5.dp,
                indicator = { tabPositions ->
                    TabRowDefaultsEx.TabIndicator(
                        modifier = TabRowDefaultsEx
                            .tabIndicatorOffsetEx(tabPositions[tabs.indexOf(selectedTab)])
                            .clip(TabIndicatorShape),
                        height = 2.dp,
                        color = AppTheme.currentColors.mainBrand,
                    )
                },
                divider = null,
                tabs = {
                    tabs.forEach { tab ->
                        Box(
                            modifier = Modifier
                                .fillMaxHeight()
                                .debouncedClickable {
                                    // Only reports the tapped name to the view model. Nothing here
                                    // changes selectedTab, which is a constructor value.
                                    viewModel.selectedTab(tab)
                                }
                                .padding(horizontal = 12.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = tab,
                                style = semiBoldPrimaryTextStyle().copy(
                                    color = if (selectedTab == tab) {
                                        // The selected tab's text uses the brand color, matching
                                        // the indicator, and the other tabs use the secondary text
                                        // color.
                                        AppTheme.currentColors.mainBrand
                                    } else {
                                        AppTheme.currentColors.secondaryText
                                    },
                                    fontSize = 12.sp,
                                    fontWeight = if (selectedTab == tab) {
                                        FontWeight.o
                                    } else {
                                        FontWeight.i
                                    },
                                )
                            )
                        }
                    }
                }
            )

            // A 1 dp line separates the tab row from the chart area.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .height(1.dp)
                    .background(
                        color = AppTheme.currentColors.dividerColor
                    )
            )

            AndroidView(
                factory = remember(selectedRange, viewModel) {
                    // AndroidView calls the factory only when it first creates the view. A later
                    // selectedRange on an existing view therefore arrives through update, not
                    // through this factory.
                    TimeRangeSelector(selectedRange, viewModel)
                },
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .height(230.dp),
                update = remember(selectedRange, index, selectedTab) {
                    // A new updater is built only when the range, the index or the tab changes,
                    // and AndroidView reruns update with it, which passes the current values to
                    // the chart view.
                    KLineDataUpdater(selectedRange, index, selectedTab)
                }
            )
        }
    }
}
