/*
 * Renders the detail screen of one spot order from the state of a SpotOrderDetailViewModel.
 * SpotOrderDetailPage builds a load action from the order id and time, runs it once on first
 * composition and again on every swipe-to-refresh, and drives the refresh indicator from
 * isLoading. Inside a scrolling column it places SpotOrderDetailSummary and, only once orderDetail
 * is present, a divider followed by SpotOrderDetailTrades. Both sections read the same state and
 * turn order or trade fields into label/value rows, using localized keys for labels and
 * formatNumber/formatTime for values.
 */
@file:JvmName("SpotOrderDetailPageKt")

package com.solsalio.allin.ui.page.spot.order.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.theme.smallCornerShape
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.AppSwipeRefresh
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.formatNumber
import com.solsalio.allin.utils.ext.formatTime
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.localizedFormat
import org.koin.androidx.compose.koinViewModel

/**
 * Shows the order header, the type and status tags, and a list of order-level figures. It emits
 * nothing while orderDetail is null, so the page can call it before the first load completes.
 */
@Composable
fun SpotOrderDetailSummary(
    viewModel: SpotOrderDetailViewModel = koinViewModel(),
) {
    // Collected with lifecycle awareness, so collection pauses while the lifecycle is below
    // started, and each new state recomposes this section.
    val viewState by viewModel.state.collectAsStateWithLifecycle()
    val order = viewState.orderDetail
    if (order == null) {
        return
    }

    Column(
        modifier = Modifier
            .fillMaxWidth(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Side code 2 is drawn as a buy, "B" in buy colors. Every other value falls to "S" in
            // sell colors, not just one particular sell code.
            val i = if (order.side == 2) "B" else "S"
            val style = regularPrimaryTextStyle.copy(
                color = if (order.side == 2) AppTheme.currentColors.buyText else AppTheme.currentColors.sellText,
                fontSize = 10.sp,
                textAlign = TextAlign.Center
            )
            val c =  if (order.side == 2) AppTheme.currentColors.buyBackground else AppTheme.currentColors.sellBackground
            Text(
                text = i,
                style = style,
                modifier = Modifier.background(
                    color = c,
                    shape = RectangleShape
                ).padding(
                    horizontal = 4.dp, vertical = 2.dp
                )
            )
            WidthSpacer(8f)
            // Every dash in the symbol becomes a slash, so "BTC-USDT" shows as "BTC/USDT".
            Text(
                text = order.symbol.replace("-", "/"),
                style = regularPrimaryTextStyle.copy(fontSize = 16.sp)
            )
        }

        HeightSpacer(6f)
        Row(
            modifier = Modifier
                .fillMaxWidth(1f),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The tag comes from isMarketOrder: the market label when it is true, otherwise the
            // limit label.
            val i =
                if (order.isMarketOrder()) "spot_order_detail_text_market".localized() else "spot_order_detail_text_limit".localized()
            val style = mediumPrimaryTextStyle.copy(fontSize = 10.sp)
            val c = AppTheme.currentColors.tagBackground
            val s = smallCornerShape
            Text(
                text = i,
                style = style,
                modifier = Modifier.background(
                    color = c,
                    shape = s
                ).padding(
                    horizontal = 8.dp,
                    vertical = 2.dp
                )

            )

            // statusExt is shown as given. Only the colors depend on the numeric status: 4 or 5
            // get buy colors, and any other value gets pending colors, so status 2 shows as
            // pending.
            val i2 = order.statusExt
            val style2 = semiBoldPrimaryTextStyle.copy(
                color = if (order.status == 4 || order.status == 5) {
                    AppTheme.currentColors.buyText
                } else {
                    AppTheme.currentColors.pendingText
                }
                ,
                fontSize = 12.sp
            )
            val c2 = if (order.status == 4 || order.status == 5) {
                AppTheme.currentColors.buyBackground
            } else {
                AppTheme.currentColors.pendingBackground
            }

            Text(
                text = i2,
                style = style2,
                modifier = Modifier.background(
                    color = c2,
                    shape = s
                ).padding(
                    horizontal = 8.dp,
                    vertical = 2.dp
                )
            )
        }

        HeightSpacer(16f)
        Spacer(
            modifier = Modifier
                .fillMaxWidth(1f)
                .height(1.dp)
                .background(AppTheme.currentColors.divider, RectangleShape)
        )
        HeightSpacer(16f)

        // Rows are drawn in list order. A non-positive price, such as 0 on a market order, shows
        // the market label in place of a number. The amount row is labeled with frm for market buy
        // orders and with to otherwise. Filled amount always uses to, and total and fee always use
        // frm.
        val pairs = listOf(
            "spot_order_detail_menu_text_price".localized() to
                (if (order.price > 0) order.price.formatNumber() else "spot_order_detail_menu_text_market".localized()),
            "spot_order_detail_menu_text_filled_price".localized() to order.matchPrice.formatNumber(),
            "spot_order_detail_menu_text_amount_".localizedFormat(if (order.isMarketBuyOrder()) order.frm else order.to) to
                order.quantity.formatNumber(),
            "spot_order_detail_menu_text_filled_amount_".localizedFormat(order.to) to
                order.matchQty.formatNumber(),
            "spot_order_detail_menu_text_total_".localizedFormat(order.frm) to
                order.matchAmt.formatNumber(),
            "spot_order_detail_menu_text_fee_".localizedFormat(order.frm) to
                order.fee.formatNumber(),
            "spot_order_detail_menu_text_order_id".localized() to
                order.id.toString(),
            "spot_order_detail_menu_text_order_time".localized() to
                order.timestamp.formatTime(),
            // Latest trade time, or the order time when nothing has been filled yet
            "spot_order_detail_menu_text_update_time".localized() to
                (order.trades.maxOfOrNull { it.time } ?: order.timestamp).formatTime(),
        )

        // Each pair becomes one row with the label at the start and the value at the end. A 10
        // spacer follows every row, the last one included.
        pairs.forEach { pair ->
            Row(
                modifier = Modifier
                    .fillMaxWidth(1f),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = pair.first,
                    style = semiBoldSecondaryTextStyle.copy(fontSize = 14.sp)
                )
                Text(
                    text = pair.second,
                    style = semiBoldPrimaryTextStyle.copy(fontSize = 14.sp)
                )
            }

            HeightSpacer(10f)
        }
    }
}

/**
 * Lists the fills of the loaded order. The title is always shown. When orderDetail or its trades
 * is null, only the title and spacer appear.
 */
@Composable
fun SpotOrderDetailTrades(
    viewModel: SpotOrderDetailViewModel = koinViewModel(),
) {
    val viewState by viewModel.state.collectAsStateWithLifecycle()

    Column(
        modifier = Modifier
            .fillMaxWidth(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "spot_order_detail_text_filled_details".localized(),
            style = regularPrimaryTextStyle.copy(fontSize = 16.sp),
        )

        HeightSpacer(24f)

        // Each trade produces six rows in list order, with only the 10 spacers between trades.
        // Units are read from orderDetail for each label. A role of 1 is labeled maker, and any
        // other role is labeled taker.
        viewState.orderDetail?.trades?.forEach { trade ->
            val pairs = listOf(
                "spot_order_detail_menu_text_filled_amount_"
                    .localizedFormat(viewState.orderDetail?.to) to trade.quantity.formatNumber(),
                "spot_order_detail_menu_text_filled_filled_price".localized() to trade.price.formatNumber(),
                "spot_order_detail_menu_text_fee_".localizedFormat(viewState.orderDetail?.frm) to trade.fee.formatNumber(),
                "spot_order_detail_menu_text_total_".localizedFormat(viewState.orderDetail?.frm) to
                    trade.amount.formatNumber(),
                "spot_order_detail_menu_text_taker_or_maker".localized() to (if (trade.role == 1) "spot_order_detail_menu_text_maker".localized() else "spot_order_detail_menu_text_taker".localized()),
                "spot_order_detail_menu_text_time".localized() to trade.time.formatTime(),
            )

            pairs.forEach { pair ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth(1f),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = pair.first,
                        style = semiBoldSecondaryTextStyle
                            .copy(
                                fontSize = 14.sp,
                            )
                    )
                    Text(
                        text = pair.second,
                        style = semiBoldPrimaryTextStyle
                            .copy(
                                fontSize = 14.sp,
                            )
                    )
                }

                HeightSpacer(10f)
            }
        }
    }
}

/**
 * orderId and time are handed only to the load action, and the view model supplies everything that
 * is displayed.
 */
@Composable
fun SpotOrderDetailPage(
    orderId: String,
    time: Long,
    viewModel: SpotOrderDetailViewModel = koinViewModel(),
) {
    val viewState by viewModel.state.collectAsStateWithLifecycle()

    // Keyed on viewModel, so the same action survives recompositions and is rebuilt only for a
    // different view model instance. orderId and time are captured when the action is built, so
    // new values passed with the same view model do not reach it.
    val load = remember(viewModel) { SpotOrderDetailLoadAction(viewModel, orderId, time) }
    // The Unit key makes the first load run once when the page enters composition, and
    // recomposition never restarts it. Later loads come only from onRefresh.
    LaunchedEffect(Unit) {
        load.invoke()
    }

    AppScaffold(
        title = "spot_order_detail_text_title".localized(),
    ) {
        // The indicator reflects isLoading from state, and pulling to refresh invokes the same
        // action as the first load.
        AppSwipeRefresh(
            refreshing = viewState.isLoading,
            onRefresh = { load.invoke() },
            modifier = Modifier.fillMaxSize(),
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // weight(1f) gives this column the remaining height of the outer column, so
                // verticalScroll works within a bounded height and the padding applies to the
                // scrolled content.
                Column(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    HeightSpacer(20f)
                    // Called without an argument, it resolves its view model through
                    // koinViewModel() itself, so it shows the page's data only when that call
                    // resolves to the same instance.
                    SpotOrderDetailSummary()
                    // The divider and the trades appear only after the detail has loaded, in step
                    // with the summary's null check, so no stray divider is drawn before there is
                    // data.
                    viewState.orderDetail?.let {
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth(1f)
                                .height(1.dp)
                                .background(AppTheme.currentColors.divider, RectangleShape)
                        )
                        HeightSpacer(26f)
                        SpotOrderDetailTrades()
                    }

                }
            }
        }
    }
}
