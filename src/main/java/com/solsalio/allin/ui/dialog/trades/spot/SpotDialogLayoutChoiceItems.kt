/*
 * Shows the no-data placeholder for the chosen spot tickers when none exist or none match the
 * search query.
 */
package com.solsalio.allin.ui.dialog.trades.spot

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.solsalio.allin.ui.helper.MarketHelper
import com.solsalio.allin.ui.helper.SpotHelper
import com.solsalio.allin.ui.widgets.EmptyState
import com.solsalio.allin.utils.ext.localized

@Composable
fun LazyItemScope.SpotDialogLayoutChoiceItems(
    spotState: MutableState<SpotHelper.ViewState>,
    marketState: MutableState<MarketHelper.ViewState>,
    searchQuery: String
) {
    // Keeps only tickers whose symbol is in spotChoice, in their original order, taken from the
    // current tickers snapshot.
    val filtered = spotState.value.tickers.current().items.filter {
        it.symbol in marketState.value.spotChoice
    }

    // Shown empty when no chosen ticker exists or none matches a non-empty query
    val hasResults = filtered.isNotEmpty() &&
        (searchQuery.isEmpty() || filtered.any { ticker ->
            ticker.to.contains(searchQuery, ignoreCase = true)
        })

    // For example, with to values BTC and ETH, the query "eth" matches ignoring case and nothing
    // is drawn, while "sol" shows the placeholder.
    if (!hasResults) {
        EmptyState(message = "common_no_data_yet".localized())
    }
}
