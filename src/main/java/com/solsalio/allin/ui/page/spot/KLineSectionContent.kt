/*
 * Renders a collapsible chart section as a composable function object. The caller supplies the
 * expanded flag, view state, arrow rotation, interval list and chart parameters, and invoke()
 * reads them during composition. A header row toggles the section through the remembered expand
 * action, and the arrow's angle comes from the caller's rotation state. When expanded, the section
 * shows an interval tab row, a 1 dp divider and a 230 dp AndroidView chart. Tab clicks go to
 * actions built from the view model and the interval, while SpotAssetListLambda creates the chart
 * view and KLineDataUpdater refreshes it.
 */
package com.solsalio.allin.ui.page.spot

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.solsalio.allin.R
import com.solsalio.allin.ui.common.UiStateAction
import com.solsalio.allin.ui.page.account.register.readPrimaryColor
import com.solsalio.allin.ui.page.futures.KLineDataUpdater
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.widgets.ScrollableTabRowEx
import com.solsalio.allin.utils.ext.clickableNoRipple

// K 线区块:标题行点击切换展开,展开后显示周期标签栏、分隔线与 K 线视图。
internal class KLineSectionContent(
    private val expanded: MutableState<Boolean>,
    private val viewState: MutableState<SpotViewModel.ViewState>,
    private val arrowRotation: State<Float>,
    private val tabs: List<String>,
    private val selectedInterval: String,
    private val range: Pair<Int, Int>,
    private val viewModel: SpotViewModel,
    private val index: Int
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Column(
            Modifier
                .fillMaxWidth()
                .background(
                    color = AppTheme.currentColors().background,
                    shape = RectangleShape
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Remembered without keys, so the same action object is reused across recompositions
            // of this column.
            val onExpandClick = remember { UiStateAction(expanded, 22) }
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(32.dp)
                    .clickableNoRipple(onExpandClick)
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Falls back to "--" when tickerData or its market is null; a market of "ABC"
                // gives the title "ABC Chart".
                Text(
                    text = (viewState.value.tickerData?.market ?: "--") + " Chart",
                    style = semiBoldPrimaryTextStyle().copy(fontSize = 12.sp)
                )
                // Reading arrowRotation.value here ties the icon's angle to the caller's rotation
                // state, so each change of that state recomposes the icon.
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_down_15x16),
                    contentDescription = null,
                    modifier = Modifier.rotate(arrowRotation.value),
                    tint = AppTheme.currentColors().textSecondary
                )
            }
            // When collapsed, the content leaves composition once the exit animation ends, so the
            // chart view is disposed and built again by its factory on the next expand.
            AnimatedVisibility(visible = expanded.value) {
                Column(
                    Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // indexOf returns -1 when selectedInterval is not among tabs, and that value
                    // is passed on as the selected index.
                    ScrollableTabRowEx(
                        selectedTabIndex = tabs.indexOf(selectedInterval),
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(36.dp),
                        containerColor = Color.Unspecified,
                        contentColor = Color.Transparent,
                        edgePadding = 7.5.dp,
                        indicator = { tabIndicator(tabs, selectedInterval) },
                        divider = null,
                        tabs = {
                            tabs.forEach { interval ->
                                val onTabClick = remember(viewModel, interval) {
                                    // Keyed on view model and interval, so each tab keeps one
                                    // click action until either of them changes.
                                    SpotViewModelOrderAction(viewModel, interval, 0)
                                }
                                // The selected tab uses the primary color at bold weight; the
                                // others use the secondary text color at normal weight.
                                val isSelected = interval == selectedInterval
                                val tabColor = if (isSelected) readPrimaryColor() else AppTheme.currentColors().textSecondary
                                Box(
                                    Modifier
                                        .fillMaxSize()
                                        .clickableNoRipple(onTabClick)
                                        .padding(horizontal = 12.dp),
                                    Alignment.Center
                                ) {
                                    Text(
                                        text = interval,
                                        style = semiBoldPrimaryTextStyle().copy(
                                            fontSize = 12.sp,
                                            color = tabColor,
                                            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
                                        )
                                    )
                                }
                            }
                        }
                    )
                    Spacer(
                        Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(
                                color = AppTheme.currentColors().divider,
                                shape = RectangleShape
                            )
                    )
                    // AndroidView calls the factory only when the view is first created, so a new
                    // range here does not rebuild an existing view.
                    val onRangeChange = remember(range, viewModel) {
                        SpotAssetListLambda(1, range, viewModel)
                    }
                    // A new updater instance is produced only when range, index or
                    // selectedInterval changes, and the update lambda is how those values reach
                    // the already created chart view.
                    val onUpdate = remember(range, index, selectedInterval) {
                        KLineDataUpdater(range, index, selectedInterval, 1)
                    }
                    AndroidView(
                        factory = onRangeChange,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(230.dp),
                        update = onUpdate
                    )
                }
            }
        }
    }
}
