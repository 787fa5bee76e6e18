/*
 * Shows a refreshable, paged list of closed futures positions and lays out one card per position.
 * MiniFuturesOrderPage collects the view model's paging flow into lazy items and renders them in a
 * LazyColumn inside swipe-to-refresh. Each entry goes through HistoryRow and is followed by a thin
 * divider, and a paging footer is the list's last item. HistoryRow reads market settings from the
 * shared MiniFuturesHelper state flow to choose the money label and decimal precision. Tapping a
 * card navigates to the detail route, and the share icon opens a share bottom sheet for that
 * entry.
 */
package com.solsalio.allin.ui.page.mini.order

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.paging.compose.collectAsLazyPagingItems
import com.solsalio.allin.LocalFragmentActivity
import com.solsalio.allin.R
import com.solsalio.allin.data.FuturesPositionHistory
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.helper.MiniFuturesHelper
import com.solsalio.allin.ui.dialog.trades.futures.showFuturesPositionHistoryShareBottomSheetDialog
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.primaryTextStyle
import com.solsalio.allin.ui.theme.secondaryTextStyle
import com.solsalio.allin.ui.theme.smallCornerShape
import com.solsalio.allin.ui.theme.tertiaryTextStyle
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.AppSwipeRefresh
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.PagingFooter
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.ui.widgets.isLoading
import com.solsalio.allin.ui.widgets.items
import com.solsalio.allin.utils.formatDecimal
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.localizedFormat
import com.solsalio.allin.utils.ext.navTo
import com.solsalio.allin.utils.ext.noRippleClickable
import com.solsalio.allin.utils.ext.toFixed
import dev.shreyaspatil.capturable.capturable
import dev.shreyaspatil.capturable.controller.CaptureController
import dev.shreyaspatil.capturable.controller.rememberCaptureController
import org.koin.androidx.compose.koinViewModel

/**
 * Renders one position history card: a header with side, market, perp tag, leverage and action
 * icons, then rows for PnL and ROI, and for margin, entry price and close price. The whole card is
 * registered with the given capture controller and forwards taps to onClick, and the share icon
 * triggers onClose.
 */
@Composable
fun HistoryRow(
    history: FuturesPositionHistory,
    controller: CaptureController,
    onClose: () -> Unit,
    onClick: () -> Unit
) {
    // Collected with lifecycle awareness, so every card recomposes whenever the helper's market
    // config list changes.
    val state by MiniFuturesHelper.stateFlow.collectAsStateWithLifecycle()
    // Matches on exact market name, so a market missing from the config leaves marketCache null.
    val marketCache = state.marketConfigList.find { it.name == history.market }
    val money = marketCache?.money
    // With no matching market, prices and amounts fall back to 4 decimal places and the money
    // label below shows "-".
    val moneyPrec = marketCache?.moneyPrec ?: 4
    // Modifier order matters: capturable wraps the background and padding so a capture includes
    // them, and the click area covers the padded card.
    Column(
        Modifier
            .fillMaxSize()
            .capturable(controller)
            .background(AppTheme.currentColors().background)
            .noRippleClickable(onClick = onClick)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The side, market and tag group has its own click handler, separate from the
            // whole-card onClick.
            Row(
                Modifier.noRippleClickable(onClick = FuturesOrderHistoryLambda(history, 0)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Single-letter side badge, S for a sell position and L otherwise, tinted with
                // fall or rise colors so short and long read differently at a glance.
                Text(
                    text = if (history.isSell) "S" else "L",
                    style = primaryTextStyle().copy(
                        color = if (history.isSell) AppTheme.currentColors().fall else AppTheme.currentColors().rise,
                        fontSize = 12.sp
                    ),
                    modifier = Modifier
                        .background(
                            if (history.isSell) AppTheme.currentColors().fallBackground
                            else AppTheme.currentColors().riseBackground
                        )
                        .padding(horizontal = 4.dp, vertical = 2.dp)
                )
                4f.WidthSpacer()
                Text(
                    text = history.market,
                    style = primaryTextStyle().copy(fontSize = 16.sp)
                )
                4f.WidthSpacer()
                Text(
                    text = "common_perp".localized(),
                    style = secondaryTextStyle().copy(fontSize = 10.sp),
                    modifier = Modifier
                        .background(
                            AppTheme.currentColors().tagBackground,
                            smallCornerShape
                        )
                        .padding(horizontal = 4.dp)
                )
                4f.WidthSpacer()
                // Leverage is shown as given with an X suffix, for example a leverage of 20
                // becomes "20X".
                Text(
                    text = "${history.leverage}X",
                    style = secondaryTextStyle().copy(fontSize = 10.sp),
                    modifier = Modifier
                        .background(
                            AppTheme.currentColors().tagBackground,
                            smallCornerShape
                        )
                        .padding(horizontal = 8.dp)
                )
            }
            8f.WidthSpacer()
            // The share icon is wired to onClose, which the page uses to open the share dialog for
            // this entry.
            Icon(
                painterResource(R.drawable.ic_share_option),
                null,
                tint = AppTheme.currentColors().iconTint,
                modifier = Modifier.noRippleClickable(onClick = onClose)
            )
            // The weighted spacer pushes the delete icon to the far end of the header row.
            Spacer(Modifier.weight(1f))
            Icon(
                painter = painterResource(R.drawable.ic_delete_option),
                contentDescription = null,
                tint = AppTheme.currentColors().iconTint
            )
        }
        16f.HeightSpacer()
        Row(
            Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                Text(
                    text = "mini_futures_history_text_pnl_".localizedFormat(money ?: "-"),
                    style = tertiaryTextStyle().copy(fontSize = 12.sp)
                )
                4f.HeightSpacer()
                // Only values of zero or more get an explicit "+" prefix; a zero PnL is shown and
                // colored as a gain.
                Text(
                    text = (if (history.profitReal >= 0.0) "+" else "") + history.profitReal.formatDecimal(precision = moneyPrec),
                    style = primaryTextStyle().copy(
                        color = if (history.profitReal >= 0.0) AppTheme.currentColors().rise else AppTheme.currentColors().fall,
                        fontSize = 16.sp
                    )
                )
            }
            Column(horizontalAlignment = Alignment.End) {
                Text(
                    text = "mini_futures_history_text_roi".localized(),
                    style = tertiaryTextStyle().copy(fontSize = 12.sp)
                )
                4f.HeightSpacer()
                // ROE is fixed to three decimals regardless of the market precision, for example
                // 1.5 becomes "1.500%", and a value of zero or more uses the rise color.
                Text(
                    text = history.roe.toFixed(3) + "%",
                    style = primaryTextStyle().copy(
                        color = if (history.roe >= 0.0) AppTheme.currentColors().rise else AppTheme.currentColors().fall,
                        fontSize = 16.sp
                    )
                )
            }
        }
        8f.HeightSpacer()
        Row(
            Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Margin, entry and close are spread with SpaceBetween, so the middle column sits
            // between the left-aligned and right-aligned ends.
            Column {
                Text(
                    text = "mini_futures_history_text_margin_".localizedFormat(money ?: "-"),
                    style = tertiaryTextStyle().copy(fontSize = 12.sp)
                )
                4f.HeightSpacer()
                Text(
                    text = history.marginAmount.formatDecimal(precision = moneyPrec),
                    style = primaryTextStyle().copy(fontSize = 14.sp)
                )
            }
            Column {
                Text(
                    text = "mini_futures_history_text_entry_price".localized(),
                    style = tertiaryTextStyle().copy(fontSize = 12.sp)
                )
                4f.HeightSpacer()
                Text(
                    text = history.openPrice.formatDecimal(precision = moneyPrec),
                    style = primaryTextStyle().copy(fontSize = 14.sp)
                )
            }
            Column(horizontalAlignment = Alignment.End) {
                Text(
                    text = "mini_futures_history_text_close_price".localized(),
                    style = tertiaryTextStyle().copy(fontSize = 12.sp)
                )
                4f.HeightSpacer()
                Text(
                    text = history.closePrice.formatDecimal(precision = moneyPrec),
                    style = primaryTextStyle().copy(fontSize = 14.sp)
                )
            }
        }
    }
}

/**
 * Entry screen for the futures position history list. The nav controller, activity and context
 * default to composition locals, and the view model comes from Koin, so callers normally pass
 * nothing.
 */
@Composable
fun MiniFuturesOrderPage(
    controller: NavHostController = LocalNavController.current,
    activity: FragmentActivity = LocalFragmentActivity.current,
    context: Context = LocalContext.current,
    model: MiniFuturesOrderViewModel = koinViewModel()
) {
    // Collecting here ties paging loads to this composition; refresh and footer state both come
    // from this one handle.
    val lazyItems = model.positionPagingDataFlow.collectAsLazyPagingItems()
    // One capture controller is remembered for the page and handed to every row.
    val captureController = rememberCaptureController()
    AppScaffold(
        title = "mini_futures_order_text_title".localized(),
    ) {
        // The refresh indicator follows the paging load state, and pulling down reloads the paged
        // data from the start.
        AppSwipeRefresh(
            refreshing = lazyItems.isLoading(),
            onRefresh = lazyItems::refresh
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(vertical = 16.dp)
            ) {
                // The paging-aware items helper supplies each loaded FuturesPositionHistory as it.
                items(lazyItems) {
                    HistoryRow(
                        history = it,
                        controller = captureController,
                        onClose = {
                            showFuturesPositionHistoryShareBottomSheetDialog(context, activity, it)
                        },
                        onClick = {
                            controller.navTo("mini_futures_order_detail", it)
                        },
                    )
                    // Divider between history entries
                    Spacer(
                        Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .padding(horizontal = 16.dp)
                            .background(AppTheme.currentColors().divider, RectangleShape)
                    )
                }
                // The footer is appended after all rows so load-more progress or errors appear at
                // the end of the list.
                item {
                    lazyItems.PagingFooter()
                }
            }
        }
    }
}
