/*
 * Shows an empty-state message when no market in the current view state matches the search query.
 */
package com.solsalio.allin.ui.dialog.trades.mini

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.solsalio.allin.ui.helper.MiniFuturesHelper
import com.solsalio.allin.ui.widgets.EmptyState
import com.solsalio.allin.utils.ext.localizedString

@Composable
internal fun MarketListEmptyItem(viewState: State<MiniFuturesHelper.ViewState>, query: String) {
    // An empty query matches every market, so the message then shows only when there are no
    // markets at all; otherwise a market matches if its name contains the query, ignoring case.
    if (viewState.value.marketStateList.values.none {
            query.isEmpty() || it.market.contains(
                query,
                true
            )
        }) {
        EmptyState(message = localizedString("common_no_data_yet"))
    }
}
