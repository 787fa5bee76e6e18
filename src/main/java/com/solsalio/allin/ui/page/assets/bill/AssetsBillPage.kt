/*
 * Shows a tabbed bill history with four paged lists taken from AssetsBillViewModel, a coin
 * selector bar and pull-to-refresh. The page collects the view model's state and four paging
 * flows, then listens to the view model's event flow to refresh one list or all of them by tab
 * index. Each pager page renders its paging list as BillFlow rows followed by a keyed footer. The
 * tab titles, the event's tab indices and the pager's index mapping share one fixed order, so the
 * three must change together. Tapping a row with a nonzero detailType opens the detail route, and
 * the coin selector opens the filter route.
 */
package com.solsalio.allin.ui.page.assets.bill

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.paging.compose.collectAsLazyPagingItems
import com.solsalio.allin.R
import com.solsalio.allin.data.BillFlow
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.common.Route
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.regularSecondaryTextStyle
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.EmptyListRefreshLayout
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.PAGING_FOOTER_KEY
import com.solsalio.allin.ui.widgets.PagerTabRow
import com.solsalio.allin.ui.widgets.PagingFooter
import com.solsalio.allin.ui.widgets.TopBarWithCoinSelector
import com.solsalio.allin.ui.widgets.WeightedRowSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.clickableIf
import com.solsalio.allin.utils.ext.formatTime
import com.solsalio.allin.utils.ext.stringRes
import com.solsalio.allin.utils.ext.vibrate
import org.koin.androidx.compose.koinViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AssetsBillPage(
    initialPage: Int,
    navController: NavHostController = LocalNavController.current,
    context: Context = LocalContext.current,
    viewModel: AssetsBillViewModel = koinViewModel()
) {
    val state = AssetsHelper.state.collectAsStateWithLifecycle()

    val viewState = viewModel.state.collectAsStateWithLifecycle()

    // The four lists are collected here, outside the pager, so the event handler below holds a
    // reference to each one and can refresh any tab, including tabs that are not on screen.
    val pagingFundingBill = viewModel.fundingBills.collectAsLazyPagingItems()
    val pagingSpotBill = viewModel.spotBills.collectAsLazyPagingItems()
    val pagingFuturesBill = viewModel.futuresBills.collectAsLazyPagingItems()
    val pagingTransferBill = viewModel.transferBills.collectAsLazyPagingItems()


    // The order here fixes the tab indices 0 to 3 that the refresh handler and the pager mapping
    // rely on.
    val pages = listOf(
        stringRes("asset_bill_pager_funding"),
        stringRes("asset_bill_pager_spot"),
        stringRes("asset_bill_pager_futures"),
        stringRes("asset_bill_pager_transfer")
    )

    // pageCount reads pages.size, which is 4. The caller's initialPage is expected to fall in 0 to
    // 3.
    val pagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = { pages.size }
    )

    // Keyed on Unit, so the collection starts once when the page enters composition and runs until
    // it leaves. Events emitted while the page is not composed are not seen here.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collect {
            when (it) {
                is AssetsBillViewModel.ViewEvent.RefreshData -> when (it.tabIndex) {
                    // A tabIndex from 0 to 3 refreshes only the list in the matching tab position.
                    0 -> pagingFundingBill.refresh()
                    1 -> pagingSpotBill.refresh()
                    2 -> pagingFuturesBill.refresh()
                    3 -> pagingTransferBill.refresh()
                    else -> {
                        // Any other tabIndex, for example -1 or 4, refreshes all four lists.
                        pagingFundingBill.refresh()
                        pagingSpotBill.refresh()
                        pagingFuturesBill.refresh()
                        pagingTransferBill.refresh()
                    }
                }
            }
        }
    }

    AppScaffold(title = stringRes("asset_bill_text_title")) {
        // The spinner follows isRefreshingCoinName. Pulling only sends the RefreshCoinName intent
        // and does not call refresh on any paging list from this code.
        PullToRefreshBox(
            isRefreshing = viewState.value.isRefreshingCoinName,
            onRefresh = { viewModel.onIntent(AssetsBillViewModel.ViewIntent.RefreshCoinName) },
            modifier = Modifier.fillMaxSize()
        ) {
            Column(modifier = Modifier.fillMaxSize()) {
                // hasFilter is true for any coinId other than -1L. For example, a coinId of 12
                // turns it on and -1 leaves it off.
                TopBarWithCoinSelector(
                    coinSelectorLabel = viewState.value.coinName,
                    onCoinSelectorClick = {
                        vibrate(context)
                        navController.navigate(Route.ToAssetsBillFilter)
                    },
                    hasFilter = viewState.value.coinId != -1L
                )

                PagerTabRow(pages, pagerState = pagerState)


                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxWidth()
                ) { index ->
                    val pagingItems = when (index) {
                        // The mapping must mirror the order of pages. Because pageCount is 4, the
                        // throwing branch is not reached unless the two lists drift apart.
                        0 -> pagingFundingBill
                        1 -> pagingSpotBill
                        2 -> pagingFuturesBill
                        3 -> pagingTransferBill
                        else -> throw IllegalArgumentException("Invalid index")
                    }
                    EmptyListRefreshLayout(
                        pagingItems = pagingItems,
                    ) {

                        // No key: billFlow.id holds the business code (or "0" for futures rows),
                        // which repeats within a list, and a duplicate key makes the lazy list throw.
                        items(
                            count = pagingItems.itemCount,
                            contentType = { "flow" }
                        ) { index ->
                            val it = pagingItems[index] ?: return@items
                            // The whole item, not just its billFlow, is passed into the detail
                            // route. The detailType check repeats the clickableIf condition in
                            // BillFlowItem, so rows with detailType 0 neither react to taps nor
                            // navigate.
                            BillFlowItem(billFlow = it.billFlow, onClick = {
                                if (it.billFlow.detailType != 0) {
                                    navController.navigate(
                                        Route.ToAssetsBillDetail(it)
                                    )
                                }
                            })

                            // 1dp divider inset by 16dp on both sides
                            Spacer(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(1.dp)
                                    .padding(horizontal = 16.dp)
                                    .background(AppTheme.currentColors.divider)
                            )

                        }
                        // The footer key changes with emptiness. An itemCount of 0 gives "empty_"
                        // plus PAGING_FOOTER_KEY, and 3 gives the plain key. Crossing between
                        // empty and non-empty therefore makes the lazy list treat the footer as a
                        // different item.
                        item(
                            key = when (pagingItems.itemCount) {
                                0 -> "empty_${PAGING_FOOTER_KEY}"
                                else -> PAGING_FOOTER_KEY
                            },
                        ) {
                            // PagingFooter gets the same paging list as the rows above it, so it
                            // reflects that tab's load state.
                            PagingFooter(
                                lazyPagingItems = pagingItems
                            )
                        }
                    }


                }
            }
        }
    }


}

/**
 * Renders one bill row: business name and formatted time on the left, amount, an optional arrow
 * and coin name on the right. It is clickable only when detailType is nonzero.
 */
@Composable
fun BillFlowItem(billFlow: BillFlow, onClick: () -> Unit) {
    // clickableIf is applied before padding, so the tap area covers the 16dp padding as well as
    // the content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickableIf(billFlow.detailType != 0) { onClick() }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = billFlow.business,
                style = regularPrimaryTextStyle().copy(fontSize = 14.sp)
            )
            HeightSpacer(8f)
            // formatTime receives billFlow.time unchanged. Any conversion of units or time zone
            // happens inside that helper.
            Text(
                text = formatTime(billFlow.time),
                style = regularSecondaryTextStyle().copy(fontSize = 12.sp)
            )
        }

        // The weighted spacer takes the leftover width and pushes the amount column to the row's
        // end edge.
        WeightedRowSpacer()

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = billFlow.amount,
                    style = regularPrimaryTextStyle().copy(fontSize = 16.sp)
                )

                // The arrow uses the same detailType test as the click modifier, so it appears
                // only on rows that open a detail page.
                if (billFlow.detailType != 0) {
                    WidthSpacer(2f)

                    Icon(
                        painter = painterResource(R.drawable.ic_right),
                        contentDescription = null,
                        tint = AppTheme.currentColors.primary
                    )
                }
            }
            HeightSpacer(4f)
            Text(
                text = billFlow.coinName,
                style = regularSecondaryTextStyle().copy(fontSize = 12.sp)
            )
        }
    }

}
