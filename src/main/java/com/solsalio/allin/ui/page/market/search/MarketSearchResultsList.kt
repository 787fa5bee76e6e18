/*
 * Builds the content of a lazy list of search results with a spot section followed by a futures
 * section, each under its own sticky header. Each section filters its source list against the
 * current query with a case-insensitive substring test, adds one row per match and then one
 * trailing item. The state values are read while the lambda builds the list, so the rows follow
 * whatever the State objects hold at that moment.
 */
package com.solsalio.allin.ui.page.market.search

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.solsalio.allin.ui.helper.FuturesHelper
import com.solsalio.allin.ui.helper.MarketHelper
import com.solsalio.allin.ui.helper.SpotHelper

fun MarketSearchResultsList(
    spotState: State<SpotHelper.ViewState>,
    searchState: State<MarketSearchViewModel.ViewState>,
    viewModel: MarketSearchViewModel,
    navController: NavHostController,
    choiceState: State<MarketHelper.ViewState>,
    futuresState: State<FuturesHelper.ViewState>,
): LazyListScope.() -> Unit = {
    stickyHeader { SpotHeader() }
    val spotfilter = spotState.value.tickers.toList().filter {
        // Case-insensitive substring match on the base coin, so "bt" matches "BTC", as the
        // section's empty state and the highlight test it.
        it.to.contains(
            searchState.value.searchContent,
            ignoreCase = true
        )
    }
    items(spotfilter.size) { index ->
        with(SearchResultItemContent(ArrayList(spotfilter), viewModel, navController, searchState, choiceState)) {
            // Each spot row is drawn by a receiver that wraps a copy of the filtered list, and it
            // picks its element by index.
            Item(index)
        }
    }
    item {
        // This item is added once after the spot rows, even when nothing matches, and it gets the
        // whole spot state and the query rather than the filtered list.
        SearchResultItem(spotState, searchState)
    }
    item { SearchSpacer() }
    stickyHeader { FuturesHeader() }
    val futuresfilter = futuresState.value.marketStateList.values.toList().filter {
        // Futures use the same case-insensitive substring test against the market name.
        it.market.contains(
            searchState.value.searchContent,
            ignoreCase = true
        )
    }
    items(futuresfilter.size) { index ->
        SearchResultItemContent(
            ArrayList(futuresfilter),
            viewModel,
            futuresState,
            navController,
            searchState,
            choiceState,
            index
        )
    }
    item {
        with(SearchEmptyStateItem(futuresState, searchState)) { Item() }
    }
}
