/*
 * Renders the spot order history screen as a two-tab pager: the first tab lists paged SpotOrder
 * cards and the second lists paged SpotTradeOrder rows, each drawn by its own row composable.
 * SpotOrderPage collects the view model's state and both paging flows. It refreshes both lists
 * whenever the model emits RefreshOrder, and it turns a pair string written to its back stack
 * entry's saved state into a ChangePair action. A filter row above the lists shows the current
 * pair, side and date, and opens their pickers through the view model or a navigation action.
 * Order cards may navigate to a detail route, while trade rows write themselves into saved state
 * instead.
 */
package com.solsalio.allin.ui.page.spot.order

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Observer
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.paging.compose.collectAsLazyPagingItems
import com.solsalio.allin.R
import com.solsalio.allin.data.SpotOrder
import com.solsalio.allin.data.SpotTradeOrder
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.helper.SpotHelper
import com.solsalio.allin.ui.page.assets.transfer.AssetsTransferNavigationAction
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.TextStyleBody
import com.solsalio.allin.ui.theme.TextStyleLabel
import com.solsalio.allin.ui.theme.TextStyleMedium
import com.solsalio.allin.ui.theme.TextStyleNormal
import com.solsalio.allin.ui.theme.TextStyleSecondary
import com.solsalio.allin.ui.theme.extraSmall
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.AppSwipeRefresh
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.PagingFooter
import com.solsalio.allin.ui.widgets.TabPager
import com.solsalio.allin.ui.widgets.WeightedRowSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.ui.widgets.isLoading
import com.solsalio.allin.utils.format2FloatTrim
import com.solsalio.allin.utils.ext.clickableOnce
import com.solsalio.allin.utils.ext.i18n
import com.solsalio.allin.utils.ext.i18nWith
import com.solsalio.allin.utils.ext.navTo
import com.solsalio.allin.utils.ext.ts2dt
import com.solsalio.allin.utils.ext.toRouteValue
import org.koin.androidx.compose.koinViewModel

/**
 * Draws one order card. side 2 is shown as a buy ("B", accent colours) and any other value as a
 * sell ("S", sell colours). orderType 1 is treated as limit and any other value as market, which
 * also decides the price row.
 */
@Composable
fun renderSpotOrder(data: SpotOrder, controller: NavHostController = LocalNavController.current) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickableOnce(
                // only orders with status 4 or 5 react to clicks and show the arrow; a click opens
                // the order's detail
                listOf(4, 5).contains(data.status),
                true,
                action = {
                    controller.navTo("spot_order_detail", data.symbol, data.orderId)
                }
            )
            .padding(vertical = 16.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = if (data.side == 2) "B" else "S",
                style = TextStyleNormal.copy(
                    color = if (data.side == 2) AppTheme.currentColors.onAccentContainer else AppTheme.currentColors.onSellContainer,
                    fontSize = 10.sp,
                    textAlign = TextAlign.Center
                ),
                modifier = Modifier
                    .background(
                        color = if (data.side == 2)
                            AppTheme.currentColors.accentContainer
                        else
                            AppTheme.currentColors.sellContainer,
                        shape = RectangleShape
                    )
                    .padding(horizontal = 4.dp, vertical = 2.dp)
            )
            WidthSpacer(8f)
            // The pair label is to/frm, so to "BTC" and frm "USDT" give "BTC/USDT"; the currency
            // names in the rows below come from the same two fields.
            Text(
                text = "${data.to}/${data.frm}",
                style = TextStyleNormal.copy(fontSize = 16.sp)
            )
        }
        HeightSpacer(6f)
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = (if (data.orderType == 1) "spot_order_limit" else "spot_order_market").i18n,
                style = TextStyleBody.copy(fontSize = 10.sp),
                modifier = Modifier
                    .background(
                        color = AppTheme.currentColors.tagContainer,
                        shape = extraSmall
                    )
                    .padding(horizontal = 8.dp, vertical = 2.dp)
            )
            // updateAt is nullable: a null leaves the time blank, and otherwise the value is
            // converted to Double before it goes to ts2dt.
            Text(
                text = data.updateAt?.let { ts2dt(it.toDouble()) } ?: "",
                style = TextStyleSecondary.copy(fontSize = 12.sp)
            )
        }
        HeightSpacer(12f)

        // The rows are built as label/value pairs so they share one layout below; matchQty is
        // formatted once and reused by both branches.
        val rows: List<Pair<String, String>> = mutableListOf<Pair<String, String>>().apply {
            val matchQty = format2FloatTrim(data.matchQty)

            // Only a market buy (orderType 2, side 2) labels quantity as a total in frm; every
            // other combination, including a limit buy, labels it as an amount in to. For example,
            // a BTC/USDT market buy with quantity 100 shows 100 under the total label built with
            // USDT, while a limit sell shows its quantity under the amount label built with BTC.
            if (data.orderType == 2 && data.side == 2) {
                add("spot_order_menu_text_filled_".i18nWith(data.to) to matchQty)
                add(
                    "spot_order_menu_text_total_".i18nWith(data.frm) to format2FloatTrim(data.quantity)
                )
            } else {
                add("spot_order_menu_text_filled_".i18nWith(data.to) to matchQty)
                add(
                    "spot_order_menu_text_amount_".i18nWith(data.to) to format2FloatTrim(data.quantity)
                )
            }

            // The price row comes last: a limit order shows its formatted price, and anything else
            // shows the market text in place of a number.
            add(
                "spot_order_menu_text_price".i18n to
                        if (data.orderType == 1)
                            format2FloatTrim(data.price)
                        else
                            "spot_order_text_market".i18n
            )
        }

        // Each row puts the label at the start and the value at the end; a 10dp spacer follows
        // every row, including the last, before the status line.
        rows.forEach { (title, value) ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(title, style = TextStyleSecondary.copy(fontSize = 12.sp))
                Text(value, style = TextStyleBody.copy(fontSize = 14.sp))
            }

            HeightSpacer(10f)
        }

        // On the status line, statusExt is shown as given, with accent colours for status 4 or 5
        // and status colours otherwise.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = "spot_order_text_status".i18n,
                style = TextStyleSecondary.copy(fontSize = 12.sp)
            )
            // Pushes the status tag and the optional arrow to the end of the row.
            WeightedRowSpacer()
            Text(
                text = data.statusExt,
                style = TextStyleMedium.copy(
                    fontSize = 12.sp,
                    color = if (data.status == 4 || data.status == 5) AppTheme.currentColors.onAccentContainer else AppTheme.currentColors.onStatusContainer
                ),
                modifier = Modifier
                    .background(
                        color = if (data.status == 4 || data.status == 5)
                            AppTheme.currentColors.accentContainer
                        else
                            AppTheme.currentColors.statusContainer,
                        shape = extraSmall
                    )
                    .padding(horizontal = 8.dp, vertical = 2.dp)
            )
            // This uses the same status test as the first clickableOnce argument above, so the
            // arrow and that argument agree for every status.
            if (listOf(4, 5).contains(data.status)) {
                WidthSpacer(2f)
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_right),
                    contentDescription = null,
                    tint = AppTheme.currentColors.arrowTint
                )
            }
        }
    }
}

/**
 * Draws one trade fill. Unlike the order card it has no status tag or detail route. Each number is
 * formatted with the scale carried by the trade itself: toFixed for the quantity in to, and
 * frmFixed for price, fee and total in frm.
 */
@Composable
fun renderSpotTradeOrder(data: SpotTradeOrder, controller: NavHostController = LocalNavController.current) {
    // A tap writes Pair(30, data) under "menu-function" into the current back stack entry's saved
    // state rather than navigating. When there is no current entry, the ?. call skips the write.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = {
                controller.currentBackStackEntry?.savedStateHandle["menu-function"] =
                    Pair(30, data)
            })
            .padding(vertical = 16.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = if (data.side == 2) "B" else "S",
                style = TextStyleNormal.copy(
                    color = if (data.side == 2) AppTheme.currentColors.onAccentContainer else AppTheme.currentColors.onSellContainer,
                    fontSize = 10.sp,
                    textAlign = TextAlign.Center
                ),
                modifier = Modifier
                    .background(
                        color = if (data.side == 2)
                            AppTheme.currentColors.accentContainer
                        else
                            AppTheme.currentColors.sellContainer,
                        shape = RectangleShape
                    )
                    .padding(horizontal = 4.dp, vertical = 2.dp)
            )
            WidthSpacer(8f)
            Text(
                text = "${data.to}/${data.frm}",
                style = TextStyleNormal.copy(fontSize = 16.sp)
            )
            // The weighted spacer pushes the timestamp and arrow to the end; the arrow is shown on
            // every trade row, matching the unconditional clickable above.
            WeightedRowSpacer()
            // timestamp goes to ts2dt directly, unlike updateAt in the order card, which is
            // nullable and converted to Double first.
            Text(
                text = ts2dt(data.timestamp),
                style = TextStyleSecondary.copy(fontSize = 12.sp)
            )
            WidthSpacer(2f)
            Icon(
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = null,
                tint = AppTheme.currentColors.arrowTint
            )
        }
        HeightSpacer(12f)

        // There are five fixed rows; role 1 is labelled maker and any other value taker.
        listOf(
            Pair(
                "spot_order_menu_text_filled_amount_".i18nWith(data.to),
                format2FloatTrim(data.quantity, scale = data.toFixed)
            ),
            Pair(
                "spot_order_menu_text_filled_price".i18n,
                format2FloatTrim(data.price, scale = data.frmFixed)
            ),
            Pair(
                "spot_order_menu_text_fee_".i18nWith(data.frm),
                format2FloatTrim(data.fee, scale = data.frmFixed)
            ),
            Pair(
                "spot_order_menu_text_total_".i18nWith(data.frm),
                format2FloatTrim(data.amount, scale = data.frmFixed)
            ),
            Pair(
                "spot_order_menu_text_taker_or_maker".i18n,
                if (data.role == 1) "spot_order_menu_text_maker".i18n else "spot_order_menu_text_taker".i18n,
            )
        ).forEachIndexed() { index, (title, value) ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = title,
                    style = TextStyleSecondary.copy(fontSize = 12.sp)
                )
                Text(text = value, style = TextStyleBody.copy(fontSize = 14.sp))
            }
            // Indices 0 to 3 get a 10dp gap and the fifth row (index 4) gets none, so the card
            // ends on its last row followed only by the 16dp vertical padding.
            if (index < 4) {
                HeightSpacer(10f)
            }
        }
    }
}

/**
 * The dependencies default to the composition's nav controller, its context and a Koin-provided
 * SpotOrderViewModel, so callers normally pass nothing.
 */
@Composable
fun SpotOrderPage(
    controller: NavHostController = LocalNavController.current,
    context: Context = LocalContext.current,
    model: SpotOrderViewModel = koinViewModel()
) {
    // viewState holds the filter values shown in the header; spotState comes from SpotHelper and
    // here is only handed to the pair chip's click action.
    val viewState = model.state.collectAsStateWithLifecycle()
    val spotState = SpotHelper.viewState.collectAsStateWithLifecycle()
    // collectAsLazyPagingItems returns a remembered LazyPagingItems per flow, and the event
    // collector below calls refresh on these instances.
    var orders = model.orderList.collectAsLazyPagingItems()
    var trades = model.tradeList.collectAsLazyPagingItems()

    // Keyed on Unit, so the collector starts once when the page enters composition and is
    // cancelled when it leaves. RefreshOrder reloads both tabs, not only the visible one.
    LaunchedEffect(Unit) {
        model.eventFlow.collect { it ->
            when (it) {
                is SpotOrderViewModel.ViewEvent.RefreshOrder -> {
                    orders.refresh()
                    trades.refresh()
                }
            }
        }
    }
    // The pair that spot_pair stores under "pair" on this entry's saved state ("ETH/USDT", or the
    // "all" entry) becomes the filter. A null value is ignored.
    val stateHandle = controller.currentBackStackEntry?.savedStateHandle
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the handle and the lifecycle owner: if either changes, onDispose removes the old
    // observer before a new one is attached, so each effect keeps exactly one observer on the
    // LiveData.
    DisposableEffect(stateHandle, lifecycleOwner) {
        val liveData = stateHandle?.getLiveData<String>("pair")
        val observer = Observer<String> {
            it?.let { pair ->
                model.onAction(SpotOrderViewModel.UiAction.ChangePair(pair))
            }
        }
        // Because LiveData is bound to lifecycleOwner, values are delivered only while the owner
        // is at least started, and the latest value is redelivered when it becomes active again; a
        // pair stored while the page is in the background is applied on return.
        liveData?.observe(lifecycleOwner, observer)
        onDispose { liveData?.removeObserver(observer) }
    }

    AppScaffold(
        title = "spot_order_text_title".i18n
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // pageFactory draws the filter row and a 1dp divider without looking at the page
            // index, so both tabs show the same pair, side and date values.
            TabPager(
                tabs = listOf(
                    "spot_order_pager_order_history".i18n,
                    "spot_order_pager_trade_history".i18n
                ),
                isScrollEnabled = false,
                pageFactory = {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The pair chip's click is an AssetsTransferNavigationAction built from
                        // both collected states and the controller, unlike the side and date
                        // chips, which call the view model.
                        Row(
                            modifier = Modifier.clickableOnce(onClick = AssetsTransferNavigationAction(spotState, viewState, controller)),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // A filter equal to the localized all text shows the caption instead.
                            // For example, pair "BTC/USDT" is shown as is, but the all value shows
                            // the pair caption; side and date follow the same rule.
                            Text(
                                text = viewState.value.pair.takeUnless { it == "spot_order_text_all".i18n }
                                    ?: "spot_order_text_pair".i18n,
                                style = TextStyleLabel.copy(fontSize = 14.sp)
                            )
                            WidthSpacer(4f)
                            Icon(
                                painter = painterResource(R.drawable.ic_arrow_down),
                                contentDescription = null,
                                modifier = Modifier.size(12.dp),
                                tint = AppTheme.currentColors.dropdownTint
                            )
                        }
                        WidthSpacer(20f)
                        Row(
                            modifier = Modifier.clickableOnce {
                                // Hands the view model the composable's Context together with the
                                // current side value.
                                model.showSideFilter(context, viewState.value.side)
                            },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = viewState.value.side.takeUnless { it == "spot_order_text_all".i18n }
                                    ?: "spot_order_text_side".i18n,
                                style = TextStyleLabel.copy(fontSize = 14.sp)
                            )
                            WidthSpacer(4f)
                            Icon(
                                painter = painterResource(R.drawable.ic_arrow_down),
                                contentDescription = null,
                                modifier = Modifier.size(12.dp),
                                tint = AppTheme.currentColors.dropdownTint
                            )
                        }
                        WidthSpacer(20f)
                        Row(
                            modifier = Modifier.clickableOnce {
                                // Hands the view model the composable's Context together with the
                                // current date value.
                                model.showDateFilter(context, viewState.value.date)
                            },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = viewState.value.date.takeUnless { it == "spot_order_text_all".i18n }
                                    ?: "spot_order_text_date".i18n,
                                style = TextStyleLabel.copy(fontSize = 14.sp)
                            )
                            WidthSpacer(4f)
                            Icon(
                                painter = painterResource(R.drawable.ic_arrow_down),
                                contentDescription = null,
                                modifier = Modifier.size(12.dp),
                                tint = AppTheme.currentColors.dropdownTint
                            )
                        }
                    }
                    Spacer(
                        Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(AppTheme.currentColors.divider, RectangleShape)
                    )
                }
            ) { page ->
                if (page == 0) {
                    // Page 0 is the order history and any other page index shows trades. The
                    // refresh indicator follows that list's isLoading, and a pull refreshes that
                    // list only.
                    AppSwipeRefresh(
                        refreshing = orders.isLoading(),
                        onRefresh = { orders.refresh() },
                        content = {
                            LazyColumn(
                                modifier = Modifier.fillMaxSize(),
                                contentPadding = PaddingValues(horizontal = 16.dp),
                            ) {
                                // Reading orders[index] is what lets Paging load further pages as
                                // the list scrolls; a null placeholder at that index draws
                                // nothing.
                                items(orders.itemCount) { index ->
                                    orders[index]?.let { renderSpotOrder(it) }
                                }
                                // The footer is always the last item, after all loaded rows, and
                                // it receives the whole LazyPagingItems.
                                item { PagingFooter(orders) }
                            }
                        })
                } else {
                    AppSwipeRefresh(
                        refreshing = trades.isLoading(),
                        onRefresh = { trades.refresh() },
                        content = {
                            LazyColumn(
                                modifier = Modifier.fillMaxSize(),
                                contentPadding = PaddingValues(horizontal = 16.dp),
                            ) {
                                // This follows the same pattern as the order list, using trade
                                // rows and the trade paging items.
                                items(trades.itemCount) { index ->
                                    trades[index]?.let { renderSpotTradeOrder(it) }
                                }
                                item { PagingFooter(trades) }
                            }
                        })
                }
            }
        }
    }
}
