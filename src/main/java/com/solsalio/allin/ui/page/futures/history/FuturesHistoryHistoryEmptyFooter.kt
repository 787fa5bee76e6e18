/*
 * Ends the position-history list with either a paging footer or an empty-state view, depending on
 * whether any loaded position matches the selected finish-type filter.
 */
package com.solsalio.allin.ui.page.futures.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import com.solsalio.allin.data.FuturesPositionHistory
import com.solsalio.allin.ui.page.futures.history.FuturesHistoryViewModel.ViewState
import com.solsalio.allin.ui.widgets.EmptyState
import com.solsalio.allin.ui.widgets.PagingFooter
import com.solsalio.allin.utils.ext.translate

/**
 * When callers pass the same list as both dealItems and footerItems, the match check and the
 * footer refer to one source.
 */
@Composable
fun LazyItemScope.FuturesHistoryHistoryEmptyFooter(
    dealItems: LazyPagingItems<FuturesPositionHistory>,
    footerItems: LazyPagingItems<FuturesPositionHistory>,
    finishTypeFilter: MutableState<ViewState>,
) {
    // The filter is matched against dealItems, while the footer shows the state of footerItems
    if (dealItems.itemSnapshotList.isNotEmpty() && dealItems.itemSnapshotList.any { item ->
            item?.finishTypeExt == finishTypeFilter.value.finishTypeFilter
        }
    ) {
        footerItems.PagingFooter()
    } else {
        // If nothing matches but the filter equals the translated futures_history_text_all string,
        // the footer still shows, so an empty unfiltered list ends in PagingFooter rather than
        // EmptyState.
        if (finishTypeFilter.value.finishTypeFilter != "futures_history_text_all".translate()) {
            EmptyState()
        } else {
            footerItems.PagingFooter()
        }
    }
}
