/*
 * Lays out the futures history page as one full-size LazyColumn and passes all of its inputs
 * unchanged to FuturesHistoryListContent inside the column's content block.
 */
package com.solsalio.allin.ui.page.futures.history

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity
import androidx.paging.compose.LazyPagingItems
import com.solsalio.allin.data.FuturesOrderDeal
import com.solsalio.allin.data.FuturesPositionHistory
import com.solsalio.allin.ui.page.futures.history.FuturesHistoryViewModel.ViewState
import dev.shreyaspatil.capturable.controller.CaptureController

/**
 * tradeTypeFilter is shared MutableState, so writes made elsewhere change what rows and footers
 * read; refreshKey, context, activity and captureController are only forwarded here.
 */
@Composable
fun FuturesHistoryPageBody(
    refreshKey: Int,
    context: Context,
    tradeTypeFilter: MutableState<ViewState>,
    activity: FragmentActivity,
    dealItems: LazyPagingItems<FuturesOrderDeal>,
    historyItems: LazyPagingItems<FuturesPositionHistory>,
    currentItems: LazyPagingItems<FuturesPositionHistory>,
    captureController: CaptureController,
) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        FuturesHistoryListContent(refreshKey, context, tradeTypeFilter, activity, dealItems, historyItems, currentItems, captureController)
    }
}
