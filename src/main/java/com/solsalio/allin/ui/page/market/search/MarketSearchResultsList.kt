package com.solsalio.allin.ui.page.market.search

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.solsalio.allin.data.SpotTickerData
import com.solsalio.allin.ui.helper.FuturesHelper
import com.solsalio.allin.ui.helper.SpotHelper

/**
 * This builds two sections, spot then futures. Each has a sticky header, its matches and a footer.
 */
fun MarketSearchResultsList(
    spotState: MutableState<SpotHelper.ViewState>,
    searchState: MutableState<MarketSearchViewModel.ViewState>,
    viewModel: MarketSearchViewModel,
    navController: NavHostController,
    selectedItemState: MutableState<SpotTickerData?>,
    futuresState: MutableState<FuturesHelper.ViewState>,
): LazyListScope.() -> Unit = {
    stickyHeader { MarketSpotHeader() }
    val spotfilter = spotState.value.tickers.toList().filter {
        // The match is on the whole symbol, ignoring case, so a partial term such as "bt" matches
        // no spot ticker.
        it.to.equals(
            searchState.value.searchContent,
            ignoreCase = true
        )
    }
    items(spotfilter.size) { index ->
        SpotSearchResultItems(
            spotfilter[index],
            viewModel,
            navController,
            searchState,
            selectedItemState
        )
    }
    item {
        // The footer is added even when no spot ticker matches.
        SpotSearchResultsFooter(spotState, searchState)
    }
    item { MarketSpacer() }
    stickyHeader { MarketFuturesHeader() }
    val futuresfilter = futuresState.value.tickers.values.toList().filter {
        // Futures use the same whole-name, case-insensitive test against the market name.
        it.market.equals(
            searchState.value.searchContent,
            ignoreCase = true
        )
    }
    items(futuresfilter.size) { index ->
        FuturesSearchResultItems(
            futuresfilter[index],
            viewModel,
            futuresState,
            navController,
            searchState,
            selectedItemState
        )
    }
    item {
        FuturesSearchResultsFooter(futuresState, searchState)
    }
}
