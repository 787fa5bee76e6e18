/*
 * Chooses what ends the deal list: the paging footer of dealItems, or an empty-state view when a
 * specific trade type is selected and no loaded deal carries it. Only the items loaded so far are
 * checked, so the choice can change as more pages arrive.
 */
package com.solsalio.allin.ui.page.futures.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import com.solsalio.allin.data.FuturesOrderDeal
import com.solsalio.allin.ui.page.futures.history.FuturesHistoryViewModel.ViewState
import com.solsalio.allin.ui.widgets.EmptyState
import com.solsalio.allin.ui.widgets.PagingFooter
import com.solsalio.allin.utils.ext.translate

@Composable
fun LazyItemScope.FuturesHistoryDealEmptyFooter(
    dealItems: LazyPagingItems<FuturesOrderDeal>,
    tradeTypeFilter: MutableState<ViewState>,
) {
    // item?. turns an unloaded slot into null, so placeholders never count as a match for a
    // non-null filter.
    if ((
            dealItems.itemSnapshotList.isNotEmpty() && dealItems.itemSnapshotList.any { item ->
                item?.tradeTypeExt == tradeTypeFilter.value.tradeTypeFilter
            }
            )
    ) {
        dealItems.PagingFooter()
    } else {
        if (tradeTypeFilter.value.tradeTypeFilter != "futures_history_text_all".translate()) {
            EmptyState()
        } else {
            dealItems.PagingFooter()
        }
    }
}
