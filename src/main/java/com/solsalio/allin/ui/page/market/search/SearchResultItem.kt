/*
 * Shows an empty-state message when no spot ticker's to field contains the search text, ignoring
 * case.
 */
package com.solsalio.allin.ui.page.market.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.solsalio.allin.ui.helper.SpotHelper
import com.solsalio.allin.ui.widgets.EmptyState
import com.solsalio.allin.utils.ext.localized

@Composable
fun LazyItemScope.SearchResultItem(
    spotState: State<SpotHelper.ViewState>,
    searchState: State<MarketSearchViewModel.ViewState>,
) {
    val tickers = spotState.value.tickers
    // An empty search text matches every ticker, so the message then appears only when the ticker
    // list is empty.
    val noResultFound = tickers.none { it.to.contains(searchState.value.searchContent, true) }
    if (noResultFound) EmptyState(text = "common_no_results_found".localized())
}
