/*
 * Composable content for the futures history page that fills the available space with a column
 * holding a TabPager. The class only carries its constructor values into composition. The orders,
 * positions and trades paging lists, the expanded flag, the view model, the capture controller and
 * the activity all go unchanged to FuturesHistoryTabContent. That object supplies the pager's page
 * content.
 */
package com.solsalio.allin.ui.page.futures.history

import android.content.Context
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity
import androidx.paging.compose.LazyPagingItems
import com.solsalio.allin.data.FuturesOrder
import com.solsalio.allin.ui.widgets.TabPager
import dev.shreyaspatil.capturable.controller.CaptureController

internal class FuturesHistoryPageTabsContent(
    private val tabs: List<TabItem>,
    private val pagerState: PagerState,
    private val ordersPaging: LazyPagingItems<FuturesOrder>,
    private val positionsPaging: LazyPagingItems<FuturesPosition>,
    private val tradesPaging: LazyPagingItems<FuturesTrade>,
    private val context: Context,
    private val expandedState: MutableState<Boolean>,
    private val viewModel: FuturesHistoryViewModel,
    private val captureController: CaptureController,
    private val activity: FragmentActivity
) : @Composable (BoxWithConstraintsScope) -> Unit {

    @Composable
    override operator fun invoke(scope: BoxWithConstraintsScope) {
        Column(modifier = Modifier.fillMaxSize()) {

            // One pagerState goes to both TabPager and the tab content, so the tab strip and the
            // page bodies read and react to the same current page.
            TabPager(
                tabs = tabs,
                pagerState = pagerState,
                content = FuturesHistoryTabContent(
                    pagerState = pagerState,
                    ordersPaging = ordersPaging,
                    positionsPaging = positionsPaging,
                    tradesPaging = tradesPaging,
                    context = context,
                    expanded = expandedState,
                    viewModel = viewModel,
                    captureController = captureController,
                    appCompatActivity = activity,
                )
            )
        }
    }
}
