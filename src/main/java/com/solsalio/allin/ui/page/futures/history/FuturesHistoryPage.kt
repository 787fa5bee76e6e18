/*
 * Renders the futures history screen as three tabs (order history, trade history and position
 * history), each a filter bar above a paged list of rows. FuturesHistoryPage gathers paging flows
 * and filter state from the view model, and a HorizontalPager shows one list per page. Swiping is
 * off, so only the tab row changes pages. Tapping a filter label opens a filter menu whose mode
 * comes from the page and the label's position, and a view-model data-change event refreshes three
 * of the lists. The row composables draw one order, deal or closed position each, and position
 * rows share one CaptureController for sharing.
 */
package com.solsalio.allin.ui.page.futures.history

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Icon
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.collectAsLazyPagingItems
import com.solsalio.allin.LocalActivity
import com.solsalio.allin.R
import com.solsalio.allin.data.FuturesOrder
import com.solsalio.allin.data.FuturesOrderDeal
import com.solsalio.allin.data.FuturesPositionHistory
import com.solsalio.allin.ui.helper.FuturesHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.TagShape
import com.solsalio.allin.ui.theme.primaryTextStyle
import com.solsalio.allin.ui.theme.secondaryTextStyle
import com.solsalio.allin.ui.theme.tagTextStyle
import com.solsalio.allin.ui.theme.titleTextStyle
import com.solsalio.allin.ui.widgets.HSpacer
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.VSpacer
import com.solsalio.allin.ui.widgets.WeightSpacer
import com.solsalio.allin.utils.ext.clickSingle
import com.solsalio.allin.utils.ext.formatTime
import com.solsalio.allin.utils.ext.localizedString
import dev.shreyaspatil.capturable.capturable
import dev.shreyaspatil.capturable.controller.CaptureController
import dev.shreyaspatil.capturable.controller.rememberCaptureController
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Builds the whole screen; the activity and context default to the composition locals and the view
 * model comes from Koin, so callers normally pass nothing.
 */
@Composable
fun FuturesHistoryPage(
    activity: FragmentActivity = LocalActivity.current,
    context: Context = LocalContext.current,
    viewModel: FuturesHistoryViewModel = koinViewModel()
) {
    val topSymbol by viewModel.topSymbol.collectAsStateWithLifecycle()
    // Each paging flow becomes a LazyPagingItems that loads pages as rows are read and reloads
    // from the start on refresh().
    val openOrderList = viewModel.openOrder.collectAsLazyPagingItems()
    val historyOrder = viewModel.historyOrder.collectAsLazyPagingItems()
    val historyTradeOrder = viewModel.historyTradeOrder.collectAsLazyPagingItems()
    val historyPositionList = viewModel.historyPositionList.collectAsLazyPagingItems()

    // This single controller is shared by every position row; each ItemPosition attaches it
    // through capturable. A copy-icon click on a row opens that position's share sheet.
    val controller = rememberCaptureController()

    val tabTitle = listOf(
        localizedString("futures_history_pager_order_history"),
        localizedString("futures_history_pager_trade_history"),
        localizedString("futures_history_pager_position_history")
    )
    // The page count is read from the title list, so there are three pages; a page index with no
    // matching branch in the when below would render an empty page.
    val pagerState = rememberPagerState(pageCount = { tabTitle.size })

    // Fills the contract filter and refreshes the list a filter change names.
    FuturesHistoryLoadEffect(viewModel, openOrderList, historyTradeOrder, historyPositionList)
    // Kept as a State object rather than a delegated value so the same holder can be handed to
    // HistoryFilterBar and the filter menu, which read its current value themselves.
    val filterState = viewModel.state.collectAsStateWithLifecycle()
    // Keyed on Unit, so one collector starts when the page enters composition and runs until it
    // leaves; every data-change event refreshes the page-0 list (openOrderList), the trade list
    // and the position list.
    LaunchedEffect(Unit) {
        viewModel.dataChangeEvent.collectLatest {
            openOrderList.refresh()
            historyTradeOrder.refresh()
            historyPositionList.refresh()
        }
    }
    AppScaffold(
        title = localizedString("futures_history_text_title")
    ) {
        // This scope follows the composition; it is needed because animateScrollToPage suspends
        // and a tab's onClick is not a coroutine.
        val scope = rememberCoroutineScope()
        Column(modifier = Modifier.fillMaxSize()) {
            // One tab is emitted per title, so the indicator's positions list always has an entry
            // for pagerState.currentPage, which stays within 0..2.
            ScrollableTabRow(
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight(),
                selectedTabIndex = pagerState.currentPage,
                edgePadding = 16.dp,
                divider = {},
                indicator = { positions ->
                    TabRowDefaults.SecondaryIndicator(
                        modifier = Modifier.tabIndicatorOffset(positions[pagerState.currentPage])
                    )
                },
                tabs = {
                    tabTitle.forEachIndexed { index, title ->
                        val selected = pagerState.currentPage == index
                        // A tab click is the only way to change pages, because the pager below
                        // disables user scrolling.
                        Tab(
                            modifier = Modifier
                                .height(32.dp)
                                .wrapContentWidth(),
                            selected = selected,
                            onClick = {
                                scope.launch {
                                    pagerState.animateScrollToPage(index)
                                }
                            },
                            text = {
                                Text(
                                    modifier = Modifier,
                                    text = title,
                                    style = if (selected) primaryTextStyle() else secondaryTextStyle(),
                                    maxLines = 1,
                                    textAlign = TextAlign.Center,
                                    overflow = TextOverflow.Ellipsis,
                                    softWrap = true
                                )
                            }
                        )
                    }
                }
            )

            // Pages are keyed by the hash of their title text, so a page keeps its identity as
            // long as its title string does not change.
            HorizontalPager(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                state = pagerState,
                key = { tabTitle[it].hashCode() },
                userScrollEnabled = false
            ) { page ->
                when (page) {
                    // Page 0 opens filter modes 0 (contract) and 1, with the order-type label
                    // built from the filter state's orderType.
                    0 -> Column(Modifier.fillMaxSize()) {
                        // 历史委托
                        HistoryFilterBar(context, filterState, viewModel, 0, localizedString("futures_history_text_order_type_", filterState.value.orderType))
                        LazyColumn(Modifier.fillMaxSize()) {
                            // Reading an index through the LazyPagingItems getter is what triggers
                            // loading further pages; a null slot (not yet loaded) renders nothing.
                            items(count = openOrderList.itemCount) { position ->
                                openOrderList[position]?.let { order ->
                                    ItemOrder(order)
                                }
                            }
                        }
                    }
                    // Page 1 opens filter modes 2 and 3, labelled with the selected trade type.
                    1 -> Column(Modifier.fillMaxSize()) {
                        // 成交记录
                        HistoryFilterBar(context, filterState, viewModel, 1, localizedString("futures_history_text_trade_type_", filterState.value.selectedTradeType))
                        LazyColumn(Modifier.fillMaxSize()) {
                            items(count = historyTradeOrder.itemCount) { position ->
                                historyTradeOrder[position]?.let { order ->
                                    ItemTradeOrder(order)
                                }
                            }
                            // One extra item after all deal rows, given the whole LazyPagingItems
                            // so it can reflect the list's load state.
                            item { FuturesHistoryDealFooter(historyTradeOrder) }
                        }
                    }
                    // Page 2 opens filter modes 4 and 5, labelled with the selected exit type.
                    2 -> Column(Modifier.fillMaxSize()) {
                        // 仓位历史
                        HistoryFilterBar(context, filterState, viewModel, 2, localizedString("futures_history_text_exit_type_", filterState.value.selectedPositionType))
                        LazyColumn(Modifier.fillMaxSize()) {
                            // Every position row gets the same controller and its own share
                            // callback, which is bound to that row's order.
                            items(count = historyPositionList.itemCount) { position ->
                                historyPositionList[position]?.let { order ->
                                    ItemPosition(order, controller) {
                                        // Runs when the copy icon of a row is tapped: opens the
                                        // share sheet for this closed position.
                                        FuturesHistoryShareAction(context, activity, order, 0).invoke()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * A tab's filter bar: the contract, then the tab's own filter labelled [typeLabel], each a label
 * with a dropdown arrow. Page p opens FuturesHistoryFilterMenu modes p * 2 (contract) and p * 2 + 1.
 */
@Composable
private fun HistoryFilterBar(
    context: Context,
    filterState: State<FuturesHistoryViewModel.ViewState>,
    viewModel: FuturesHistoryViewModel,
    page: Int,
    typeLabel: String
) {
    // A fixed 42dp strip with 16dp side padding; the labels are centred vertically.
    Row(modifier = Modifier.fillMaxWidth().height(42.dp).padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        // Index 0 is always the contract label and index 1 is the tab's own label, so the mode is
        // page * 2 + index; for example, the second label on page 2 opens mode 5.
        listOf(localizedString("futures_history_text_contract_", filterState.value.contract), typeLabel).forEachIndexed { index, label ->
            if (index > 0) HSpacer(20.dp)
            // A new menu action is built on each click and invoked at once, so it sees the filter
            // values current at tap time.
            Row(
                modifier = Modifier.clickSingle { FuturesHistoryFilterMenu(context, filterState, viewModel, page * 2 + index).invoke() },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = label, style = secondaryTextStyle().copy(fontSize = 14.sp))
                HSpacer(4.dp)
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_down),
                    contentDescription = null,
                    tint = AppTheme.color.iconTint
                )
            }
        }
    }
}

/**
 * Draws one order as three lines: a header with side, market, perpetual tag and status; the margin
 * mode with leverage beside the update time; and the order type beside fill progress.
 */
@Composable
fun ItemOrder(order: FuturesOrder) {
    val priceMap by FuturesHelper.state.collectAsStateWithLifecycle()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The side tag shows "S" with sell colours when isSell is true and "B" with buy
            // colours otherwise; the same tag appears in the other two row types.
            Text(
                text = if (order.isSell) "S" else "B",
                style = titleTextStyle().copy(
                    color = if (order.isSell) AppTheme.color.sell else AppTheme.color.buyTagText,
                    fontSize = 10.sp
                ),
                modifier = Modifier
                    .background(
                        color = if (order.isSell) AppTheme.color.sellTagBackground else AppTheme.color.buyTagBackground,
                        shape = RectangleShape
                    )
                    .padding(horizontal = 4.5.dp)
            )
            HSpacer(4.dp)
            Text(
                text = order.market,
                style = titleTextStyle().copy(fontSize = 16.sp)
            )
            HSpacer(4.dp)
            Text(
                text = localizedString("common_perp"),
                style = tagTextStyle().copy(fontSize = 10.sp),
                modifier = Modifier
                    .background(color = AppTheme.color.tagBackground, shape = TagShape)
                    .padding(horizontal = 4.dp)
            )
            WeightSpacer()
            // Only status 3 shows the canceled label; every other status value shows the success
            // label.
            Text(
                text = localizedString(if (order.status == 3) "futures_text_status_canceled" else "futures_text_status_success"),
                style = primaryTextStyle().copy(fontSize = 12.sp),
            )
        }

        VSpacer(4.dp)

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // positionType 2 selects the cross label and any other value selects isolated;
            // leverage is appended with an X, so leverage 20 reads as the cross label followed by
            // "20X".
            Text(
                text = localizedString(if (order.positionType == 2) "futures_history_text_cross" else "futures_history_text_isolated") + " " + order.leverage + "X",
                style = tagTextStyle().copy(fontSize = 10.sp),
                modifier = Modifier
                    .background(
                        color = AppTheme.color.tagBackground,
                        shape = TagShape
                    )
                    .padding(horizontal = 8.dp)
            )

            // formatTime turns the order's updateTime into the text shown at the right end of this
            // line.
            Text(
                text = formatTime(order.updateTime),
                style = secondaryTextStyle().copy(fontSize = 12.sp)
            )
        }

        VSpacer(12.dp)

        // Both texts are pinned to the parent's top, one to the start edge and one to the end
        // edge, so they share a line at opposite sides; each is limited to one line.
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            val (orderTypeRef, timeInForceRef) = createRefs()

            // type 1 shows the limit title and any other type shows the market title, wrapped in
            // the order-type template.
            Text(
                text = localizedString("futures_history_text_order_type_", localizedString(if (order.type == 1) "futures_order_type_dialog_text_limit_title" else "futures_order_type_dialog_text_market_title")),
                maxLines = 1,
                style = secondaryTextStyle().copy(fontSize = 12.sp),
                modifier = Modifier.constrainAs(orderTypeRef) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                }
            )
            // Fill progress is printed as filled over amount, using the values' own string forms;
            // for example, 2 filled of 5 reads as the filled label followed by "2/5".
            Text(
                text = "${localizedString("futures_history_text_filled")} ${order.filled}/${order.amount}",
                maxLines = 1,
                style = primaryTextStyle().copy(fontSize = 12.sp),
                modifier = Modifier.constrainAs(timeInForceRef) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                }
            )
        }
    }
}

/**
 * Draws one closed position with a header (side, market, perpetual tag, margin mode and leverage,
 * and a copy icon) and an exit-type line below; runClickClose is called when the icon is tapped.
 */
@Composable
fun ItemPosition(
    order: FuturesPositionHistory,
    captureController: CaptureController,
    runClickClose: () -> Unit
) {
    val priceMap by FuturesHelper.state.collectAsStateWithLifecycle()

    // capturable comes first in the modifier chain, so a capture includes the card background and
    // padding applied after it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .capturable(captureController)
            .background(AppTheme.color.cardBackground, RectangleShape)
            .padding(16.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = if (order.isSell) "S" else "B",
                style = titleTextStyle().copy(
                    color = if (order.isSell) AppTheme.color.sell else AppTheme.color.buyTagText,
                    fontSize = 10.sp
                ),
                modifier = Modifier
                    .background(
                        color = if (order.isSell) AppTheme.color.sellTagBackground else AppTheme.color.buyTagBackground,
                        shape = RectangleShape
                    )
                    .padding(horizontal = 4.5.dp)
            )
            HSpacer(4.dp)
            Text(
                text = order.market,
                style = titleTextStyle().copy(fontSize = 16.sp)
            )
            HSpacer(4.dp)
            Text(
                text = localizedString("common_perp"),
                style = tagTextStyle().copy(fontSize = 10.sp),
                modifier = Modifier
                    .background(color = AppTheme.color.tagBackground, shape = TagShape)
                    .padding(horizontal = 4.dp)
            )
            HSpacer(4.dp)
            // This row picks cross or isolated from the boolean isCross, while the order and deal
            // rows compare positionType with 2.
            Text(
                text = localizedString(if (order.isCross) "futures_history_text_cross" else "futures_history_text_isolated") + " " + order.leverage + "X",
                style = tagTextStyle().copy(fontSize = 10.sp),
                modifier = Modifier
                    .background(
                        color = AppTheme.color.tagBackground,
                        shape = TagShape
                    )
                    .padding(horizontal = 8.dp)
            )
            WeightSpacer()
            // The icon passes the click straight to runClickClose; on this page, that callback
            // opens the share action for the row's position.
            Icon(
                painter = painterResource(R.drawable.ic_copy),
                contentDescription = null,
                tint = AppTheme.color.iconTint,
                modifier = Modifier.clickSingle {
                    runClickClose()
                }
            )
        }

        VSpacer(12.dp)

        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            val orderTypeRef = createRef()

            // The exit type text is taken as finishTypeExt and placed into the exit-type template.
            Text(
                text = localizedString("futures_history_text_exit_type_", order.finishTypeExt),
                maxLines = 1,
                style = secondaryTextStyle().copy(fontSize = 12.sp),
                modifier = Modifier.constrainAs(orderTypeRef) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                }
            )
        }
    }
}

/**
 * Draws one deal: a header with side, market, perpetual tag, margin mode and leverage, and fill
 * type, followed by a trade-type line.
 */
@Composable
fun ItemTradeOrder(order: FuturesOrderDeal) {
    val priceMap by FuturesHelper.state.collectAsStateWithLifecycle()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = if (order.isSell) "S" else "B",
                style = titleTextStyle().copy(
                    color = if (order.isSell) AppTheme.color.sell else AppTheme.color.buyTagText,
                    fontSize = 10.sp
                ),
                modifier = Modifier
                    .background(
                        color = if (order.isSell) AppTheme.color.sellTagBackground else AppTheme.color.buyTagBackground,
                        shape = RectangleShape
                    )
                    .padding(horizontal = 4.5.dp)
            )
            HSpacer(4.dp)
            Text(
                text = order.market,
                style = titleTextStyle().copy(fontSize = 16.sp)
            )
            HSpacer(4.dp)
            Text(
                text = localizedString("common_perp"),
                style = tagTextStyle().copy(fontSize = 10.sp),
                modifier = Modifier
                    .background(color = AppTheme.color.tagBackground, shape = TagShape)
                    .padding(horizontal = 4.dp)
            )
            HSpacer(4.dp)
            Text(
                text = localizedString(if (order.positionType == 2) "futures_history_text_cross" else "futures_history_text_isolated") + " " + order.leverage + "X",
                style = tagTextStyle().copy(fontSize = 10.sp),
                modifier = Modifier
                    .background(
                        color = AppTheme.color.tagBackground,
                        shape = TagShape
                    )
                    .padding(horizontal = 8.dp)
            )
            WeightSpacer()
            // The fill type text uses the buy colour when tradeType is 1 and the sell colour for
            // any other value.
            Text(
                text = order.filledTypeExt,
                style = primaryTextStyle().copy(
                    color = if (order.tradeType == 1) AppTheme.color.buy else AppTheme.color.sell,
                    fontSize = 12.sp
                )
            )
        }

        VSpacer(12.dp)

        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            val orderTypeRef = createRef()

            // tradeTypeExt is shown through the same trade-type template that labels page 1's
            // filter bar.
            Text(
                text = localizedString("futures_history_text_trade_type_", order.tradeTypeExt),
                maxLines = 1,
                style = secondaryTextStyle().copy(fontSize = 12.sp),
                modifier = Modifier.constrainAs(orderTypeRef) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                }
            )
        }
    }
}
