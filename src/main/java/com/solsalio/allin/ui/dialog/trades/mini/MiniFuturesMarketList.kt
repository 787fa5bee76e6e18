/*
 * Decides whether the mini futures market list has anything to show. It keeps the helper's market
 * states whose market is in the user's mini futures choice, tests them against the search text,
 * and renders a localized empty-state message when none match.
 */
package com.solsalio.allin.ui.dialog.trades.mini

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.solsalio.allin.ui.helper.MarketHelper
import com.solsalio.allin.ui.helper.MiniFuturesHelper
import com.solsalio.allin.ui.widgets.EmptyState
import com.solsalio.allin.utils.ext.localized

/**
 * Shows the empty state when no chosen market matches the search query.
 */
class MiniFuturesMarketList(
    private val helperState: State<MiniFuturesHelper.ViewState>,
    private val marketViewState: State<MarketHelper.ViewState>,
    private val searchQuery: String
) {
    @Composable
    operator fun invoke(
        lazyItemScope: LazyItemScope,
    ) {
        // A market that is in the choice but has no entry in marketStateList is not counted, so it
        // cannot keep the empty state away.
        val listMarketData = helperState.value.marketStateList.values.filter {
            it.market in marketViewState.value.miniFuturesChoice
        }
        if (listMarketData.none {
                // An empty query accepts every chosen market, so the message then appears only
                // when the filtered list is empty; with a query, matching ignores case, e.g. "eth"
                // matches "ETHUSDT".
                if (searchQuery.isNotEmpty()) {
                    it.market.contains(searchQuery, ignoreCase = true)
                } else {
                    true
                }
            }) {
            EmptyState(
                message = "common_no_data_yet".localized()
            )
        }
    }
}
