/*
 * Shows a no-data message in a lazy list when the futures state holds no market that is both in
 * the futures choice and matched by the search query.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.solsalio.allin.ui.helper.FuturesHelper
import com.solsalio.allin.ui.helper.MarketHelper
import com.solsalio.allin.ui.widgets.EmptyState
import com.solsalio.allin.utils.ext.localizedString

class SearchEmptyItem(
    private val futuresViewState: State<FuturesHelper.ViewState>,
    private val marketViewState: State<MarketHelper.ViewState>,
    private val searchQuery: String
) {

    // Shows the empty state when no chosen market matches the search query.
    @Composable
    fun LazyItemScope.Content() {
        // markets is a Boolean, and any stops at the first match. An empty query counts every
        // chosen market as a match, so the message then shows only when no chosen market is in
        // marketStateList.
        val markets = futuresViewState.value.marketStateList.values
            .toList()
            .filter { marketViewState.value.futuresChoice.contains(it.market) }
            .any { searchQuery.isEmpty() || it.market.contains(searchQuery, ignoreCase = true) }
        if (!markets)
            EmptyState(localizedString("common_no_data_yet"))
    }
}
