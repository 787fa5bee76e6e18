/*
 * Lazy-list item that shows a "no results" empty state when no futures market name contains the
 * current search text, ignoring case. Both values are read from Compose State, so the item
 * recomposes when either one changes.
 */
package com.solsalio.allin.ui.page.market.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.solsalio.allin.ui.helper.FuturesHelper
import com.solsalio.allin.ui.widgets.EmptyState
import com.solsalio.allin.utils.ext.getStringRes

/**
 * 搜索結果為空狀態項目
 */
internal class SearchEmptyStateItem(
    private val futuresState: State<FuturesHelper.ViewState>,
    private val searchState: State<MarketSearchViewModel.ViewState>,
) {
    @Composable
    fun LazyItemScope.Item() {
        with(futuresState.value) {
            // Every string contains the empty string, so with an empty search text the empty state
            // shows only when marketStateList itself is empty.
            if (!marketStateList.any {
                    it.value.market.contains(searchState.value.searchContent, ignoreCase = true)
                }
            ) {
                EmptyState(getStringRes("common_no_results_found"))
            }
        }
    }
}
