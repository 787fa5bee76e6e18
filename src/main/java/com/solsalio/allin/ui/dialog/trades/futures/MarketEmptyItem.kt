/*
 * A lazy-list item that shows a translated no-data empty state when no market in the shared view
 * state matches the search query. Matching is a case-insensitive substring test on the market
 * name, and an empty query keeps every market.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

import com.solsalio.allin.ui.helper.FuturesHelper
import com.solsalio.allin.ui.widgets.EmptyState
import com.solsalio.allin.utils.ext.translate

import kotlin.collections.toList

private class MarketEmptyItem(
    private val marketsState: MutableState<FuturesHelper.ViewState>,
    private val searchQuery: String
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        // When the changed flags show no input changed and the composer is skipping, the whole
        // group is skipped.
        if ((p3 and 17) == 16 && p2.skipping) {
            p2.skipToGroupEnd()
        } else {
            val fullMarketList = marketsState.value.markets
                .values
                .toList()
            // Example: query "btc" keeps a market named "BTCUSDT"; with no markets at all, the
            // empty state shows.
            val currentMarketList =
                fullMarketList.filter { futuresMarket ->
                    searchQuery.isEmpty() || futuresMarket.market.contains(
                        searchQuery,
                        true
                    )
                }
            if (currentMarketList.isEmpty()) {
                EmptyState("common_no_data_yet".translate())
            }
        }
    }
}
