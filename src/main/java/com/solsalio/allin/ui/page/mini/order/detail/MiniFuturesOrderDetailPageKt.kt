/*
 * Shows the detail screen for one closed futures position history record.
 * MiniFuturesOrderDetailPage asks its view model to load data once on first composition and again
 * on each swipe-to-refresh, then stacks PositionSummary and FundingFeesSection in a scrolling
 * column. Both sections find the market config in MiniFuturesHelper.stateFlow whose name equals
 * the position's market, and take the coin label and decimal precision from it. Both also read the
 * funding list from view model state, so they rely on koinViewModel() handing them the same
 * instance the page loads into; a separate instance would leave the funding table and the funding
 * fee total empty.
 */
package com.solsalio.allin.ui.page.mini.order.detail

import android.content.Context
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solsalio.allin.LocalActivity
import com.solsalio.allin.R
import com.solsalio.allin.data.FuturesPositionHistory
import com.solsalio.allin.ui.helper.MiniFuturesHelper
import com.solsalio.allin.ui.dialog.trades.futures.showFuturesPositionHistoryShareBottomSheetDialog
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.extraSmall
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldTertiaryTextStyle
import com.solsalio.allin.ui.theme.small
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.AppSwipeRefresh
import com.solsalio.allin.ui.widgets.EmptyState
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.formatDecimal
import com.solsalio.allin.utils.ext.clickable
import com.solsalio.allin.utils.ext.formatFixed
import com.solsalio.allin.utils.ext.formatTime
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.localizedWithSuffix
import kotlin.math.abs
import org.koin.androidx.compose.koinViewModel

/**
 * Draws one label/value row. The label (first) sits at the left, and the value (second) is pushed
 * to the right by SpaceBetween and drawn in the given colour (third), which is how PositionSummary
 * colours PnL and ROI by their sign.
 */
@Composable
fun DetailItem(
    item: Triple<String, String, Color>
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(item.first, style = semiBoldSecondaryTextStyle().copy(fontSize = 14.sp))
        Text(item.second, style = mediumPrimaryTextStyle().copy(fontSize = 14.sp, color = item.third))
    }
}

/**
 * Shows the funding entries of the view model state as a three-column table: market, amount and
 * time. The columns are not real layout columns. Each row is a Box whose texts are aligned to
 * start, start plus 130dp, and end, so the header and the data rows line up only while they keep
 * the same alignments and offset.
 */
@Composable
fun FundingFeesSection(
    positionHistory: FuturesPositionHistory,
    vm: MiniFuturesOrderDetailViewModel = koinViewModel()
) {
    val miniFuturesState by MiniFuturesHelper.stateFlow.collectAsStateWithLifecycle()
    val state by vm.state.collectAsStateWithLifecycle()
    // If no config matches, for example while marketConfigList is still empty, item is null. The
    // amount header then gets the "-" suffix and amounts are formatted with at most 4 decimal
    // digits.
    val item = miniFuturesState.marketConfigList.firstOrNull { it.name == positionHistory.market }
    val baseCoinType = item?.money
    val baseCoinPrec = item?.moneyPrec ?: 4

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            localized("mini_futures_history_detail_text_funding_fees"),
            style = regularPrimaryTextStyle().copy(fontSize = 16.sp),
        )
        HeightSpacer(12f)

        // The rows are spaced 12dp apart by spacedBy, so the empty state below also sits 12dp
        // under the header row.
        Column(
            Modifier
                .fillMaxWidth()
                .background(
                    AppTheme.currentColors.background,
                    shape = small
                )
                .padding(horizontal = 10.dp, vertical = 20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    localized("mini_futures_history_detail_text_contract"),
                    style = semiBoldTertiaryTextStyle().copy(fontSize = 12.sp),
                    modifier = Modifier.align(alignment = Alignment.CenterStart)
                )
                // The 130dp start padding places the amount column. The same value is repeated for
                // the data cells below and must change in both places together.
                Text(
                    localizedWithSuffix(
                        "mini_futures_history_detail_text_amount_",
                        baseCoinType ?: "-"
                    ), style = semiBoldTertiaryTextStyle().copy(fontSize = 12.sp),
                    modifier = Modifier.align(alignment = Alignment.CenterStart)
                        .padding(start = 130.dp)
                )
                Text(
                    localized("mini_futures_history_detail_text_time"),
                    style = semiBoldTertiaryTextStyle().copy(fontSize = 12.sp),
                    modifier = Modifier.align(alignment = Alignment.CenterEnd)
                )
            }
            // Rows appear in the order of state.fundingList, with no sorting or filtering here.
            // Every entry is shown whatever its market or sign.
            for (fundingHistory in state.fundingList) {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        fundingHistory.market,
                        style = semiBoldPrimaryTextStyle().copy(fontSize = 12.sp),
                        modifier = Modifier.align(alignment = Alignment.CenterStart)
                    )
                    // The amount is formatted with the precision from the market config. With
                    // moneyPrec 2, a value of 0.12345 is formatted with at most 2 decimal digits.
                    Text(
                        fundingHistory.funding.formatDecimal(maxDigits = baseCoinPrec),
                        style = semiBoldPrimaryTextStyle().copy(fontSize = 12.sp),
                        modifier = Modifier.align(alignment = Alignment.CenterStart)
                            .padding(start = 130.dp)
                    )
                    // The time is multiplied by 1000 before formatTime, the same scaling used for
                    // the open and close times in PositionSummary.
                    Text(
                        (fundingHistory.time * 1000).formatTime(),
                        style = semiBoldPrimaryTextStyle().copy(fontSize = 12.sp),
                        modifier = Modifier.align(alignment = Alignment.CenterEnd)
                    )
                }
            }
            // The header row stays visible, and the empty-state message replaces only the data
            // rows.
            if (state.fundingList.isEmpty()) {
                EmptyState(localized("common_no_data_yet"))
            }
        }
    }
}

/**
 * Builds the header of the position and its list of figures. A top row holds the side tag, the
 * market name, the perpetual tag and a share icon. A second row holds the leverage tag and the
 * finish-type tag, then a divider, then ten label/value rows drawn through DetailItem. context and
 * activity are taken as default parameters so that the share click can pass them on to the bottom
 * sheet.
 */
@Composable
fun PositionSummary(
    positionHistory: FuturesPositionHistory,
    context: Context = LocalContext.current,
    activity: FragmentActivity = LocalActivity.current,
    vm: MiniFuturesOrderDetailViewModel = koinViewModel()
) {
    val state by vm.state.collectAsStateWithLifecycle()
    val miniFuturesState by MiniFuturesHelper.stateFlow.collectAsStateWithLifecycle()
    // Uses the same lookup as FundingFeesSection. When no config matches, the labels get the "-"
    // suffix and precision 4 is used.
    val item = miniFuturesState.marketConfigList.firstOrNull { it.name == positionHistory.market }
    val baseCoinType = item?.money
    val baseCoinPrec = item?.moneyPrec ?: 4

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier.clickable {
                },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // isSell picks both the letter and the colour pair: "S" on the negative colours,
                // otherwise "L" on the positive colours.
                Text(
                    text = if (positionHistory.isSell) "S" else "L",
                    style = regularPrimaryTextStyle().copy(
                        fontSize = 12.sp,
                        color = if (positionHistory.isSell) {
                            AppTheme.currentColors.negative
                        } else {
                            AppTheme.currentColors.positive
                        }
                    ),
                    modifier = Modifier.background(
                        color = if (positionHistory.isSell) {
                            AppTheme.currentColors.negativeBackground
                        } else {
                            AppTheme.currentColors.positiveBackground
                        },
                        shape = RectangleShape
                    ).padding(horizontal = 4.dp, vertical = 2.dp)
                )
                WidthSpacer(8f)
                Text(
                    text = positionHistory.market,
                    style = regularPrimaryTextStyle().copy(fontSize = 18.sp)
                )
                WidthSpacer(8f)
                Text(
                    text = localized("common_perp"),
                    style = mediumPrimaryTextStyle().copy(fontSize = 10.sp),
                    modifier = Modifier.background(
                        AppTheme.currentColors.tagBackground,
                        shape = extraSmall
                    ).padding(horizontal = 4.dp)
                )
            }
            WidthSpacer(8f)
            // The weighted spacer takes up all remaining width in the row, which pushes the share
            // icon to the far end.
            Spacer(
                modifier = Modifier.weight(1f)
            )
            Icon(
                painter = painterResource(R.drawable.share_icon),
                contentDescription = null,
                tint = AppTheme.currentColors.icon,
                modifier = Modifier.clickable {
                    // Opens the share sheet for this position record, using the context and
                    // activity captured when PositionSummary was composed.
                    showFuturesPositionHistoryShareBottomSheetDialog(
                        context = context,
                        activity = activity,
                        position = positionHistory
                    )
                }
            )
        }
        HeightSpacer(6f)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The leverage value is turned into text with toString and "X" is added after it.
            Text(
                text = positionHistory.leverage.toString() + "X",
                style = mediumPrimaryTextStyle().copy(fontSize = 10.sp),
                modifier = Modifier.background(
                    AppTheme.currentColors.tagBackground,
                    shape = extraSmall
                ).padding(horizontal = 8.dp, vertical = 3.dp)
            )
            // Only finishType 1 gets the positive colours. Every other value, including unknown
            // ones, is drawn with the negative colours. The text itself comes from finishTypeExt.
            Text(
                positionHistory.finishTypeExt,
                style = regularPrimaryTextStyle().copy(
                    fontSize = 12.sp,
                    color = if (positionHistory.finishType == 1) {
                        AppTheme.currentColors.positive
                    } else {
                        AppTheme.currentColors.negative
                    }
                ),
                modifier = Modifier.background(
                    color = if (positionHistory.finishType == 1) AppTheme.currentColors.positiveBackground
                    else AppTheme.currentColors.negativeBackground,
                    shape = RectangleShape
                ).padding(horizontal = 8.dp, vertical = 2.dp)
            )

        }

        // This Spacer acts as a divider. Because padding comes before height in the modifier
        // chain, the 1dp line is drawn with 16dp of empty space above and below it, so it takes
        // 33dp of height in total. The background is drawn only on the 1dp inner area.
        Spacer(
            modifier = Modifier.padding(vertical = 16.dp)
                .fillMaxWidth()
                .height(1.dp)
                .background(
                    color = AppTheme.currentColors.divider,
                    shape = RectangleShape
                )
        )

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The PnL colour follows the sign of profitReal: above zero is positive, below zero is
            // negative, and exactly zero is neutral. roiColor below applies the same rule to roe.
            val pnlColor = when {
                positionHistory.profitReal > 0 -> AppTheme.currentColors.positive
                positionHistory.profitReal < 0 -> AppTheme.currentColors.negative
                else -> AppTheme.currentColors.neutral
            }

            val roiColor = when {
                positionHistory.roe > 0 -> AppTheme.currentColors.positive
                positionHistory.roe < 0 -> AppTheme.currentColors.negative
                else -> AppTheme.currentColors.neutral
            }

            // The rows are drawn in list order, so reordering the Triples reorders the screen.
            // Only the PnL and ROI rows get sign colours; the rest use textSecondary.
            listOf(
                Triple(
                    localizedWithSuffix(
                        "mini_futures_history_detail_menu_text_pnl_",
                        baseCoinType ?: "-"
                    ), positionHistory.profitReal.formatFixed(precision = baseCoinPrec), pnlColor
                ),

                Triple(
                    localized("mini_futures_history_detail_menu_text_roi"), "${positionHistory.roe.formatFixed()}%",
                    roiColor
                ),

                Triple(
                    localized("mini_futures_history_detail_menu_text_entry_price"),
                    positionHistory.openPrice.formatDecimal(maxDigits = baseCoinPrec),
                    AppTheme.currentColors.textSecondary
                ),

                Triple(
                    localized("mini_futures_history_detail_menu_text_close_price"),
                    positionHistory.closePrice.formatDecimal(maxDigits = baseCoinPrec),
                    AppTheme.currentColors.textSecondary
                ),

                Triple(
                    localizedWithSuffix(
                        "mini_futures_history_detail_menu_text_margin_",
                        baseCoinType ?: "-"
                    ),
                    positionHistory.marginAmount.formatDecimal(maxDigits = baseCoinPrec),
                    AppTheme.currentColors.textSecondary
                ),

                Triple(
                    localizedWithSuffix(
                        "mini_futures_history_detail_menu_text_fee_",
                        baseCoinType ?: "-"
                    ), abs(positionHistory.fee).formatDecimal(maxDigits = baseCoinPrec),
                    AppTheme.currentColors.textSecondary
                ),

                Triple(
                    localizedWithSuffix(
                        "mini_futures_history_detail_menu_text_funding_fee_",
                        baseCoinType ?: "-"
                    ),
                    state.fundingList.sumOf { abs(it.funding) }.formatDecimal(maxDigits = baseCoinPrec),
                    AppTheme.currentColors.textSecondary
                ),

                Triple(
                    localized("mini_futures_history_detail_menu_text_open_time"),
                    (positionHistory.createTime * 1000).formatTime(),
                    AppTheme.currentColors.textSecondary
                ),

                Triple(
                    localized("mini_futures_history_detail_menu_text_close_time"),
                    (positionHistory.updateTime * 1000).formatTime(),
                    AppTheme.currentColors.textSecondary
                ),

                Triple(
                    localized("mini_futures_history_detail_menu_text_order_id"),
                    positionHistory.positionId.toString(),
                    AppTheme.currentColors.textSecondary
                ),

                ).forEach { item ->
                DetailItem(item)
            }
        }
    }
}

/**
 * The page entry point for one position. It loads the detail data and hosts both sections inside a
 * pull-to-refresh container whose spinner follows state.isLoading.
 */
@Composable
fun MiniFuturesOrderDetailPage(
    positionHistory: FuturesPositionHistory,
    vm: MiniFuturesOrderDetailViewModel = koinViewModel()
) {
    val state by vm.state.collectAsStateWithLifecycle()
    val scrollState = rememberScrollState()

    // The key Unit makes this run once each time the page enters composition. If positionHistory
    // changes while the page stays composed, nothing reloads here; only a pull-to-refresh sends
    // the current record again.
    LaunchedEffect(Unit) {
        vm.onAction(MiniFuturesOrderDetailViewModel.UiAction.LoadData(positionHistory))
    }

    AppScaffold(
        title = localized("mini_futures_history_detail_text_title"),
        content = {
            AppSwipeRefresh(
                isRefreshing = state.isLoading,
                onRefresh = {
                    vm.onAction(MiniFuturesOrderDetailViewModel.UiAction.LoadData(positionHistory))
                }
            ) {
                // Padding is applied after verticalScroll, so it belongs to the scrolled content
                // rather than the viewport. The 16dp side margins therefore scroll along with the
                // sections.
                Column(
                    modifier = Modifier.fillMaxSize().verticalScroll(scrollState)
                        .padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    HeightSpacer(20f)
                    PositionSummary(positionHistory = positionHistory)
                    HeightSpacer(26f)
                    // FundingFeesSection comes after the summary. Both read the same funding list,
                    // so the total in the summary always matches the table below it.
                    FundingFeesSection(positionHistory = positionHistory)
                    HeightSpacer(50f)
                }
            }
        }
    )
}
