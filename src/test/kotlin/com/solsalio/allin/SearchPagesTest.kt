/*
 * Drives the market search results list and the coin search page under Robolectric with a Compose
 * rule, using data loaded through the app's helpers and a view model resolved from Koin. Each
 * market test clears the stored history, loads spot tickers and steers the view model with
 * actions. It then renders the list against a throwaway navigation controller and checks both the
 * route a click reaches and what the history database holds afterwards. The coin test passes a
 * fixed coin list straight to the page and drives it by typing into its text field instead.
 */
package com.solsalio.allin

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.test.core.app.ApplicationProvider
import com.solsalio.allin.data.AssetCoin
import com.solsalio.allin.db.helper.SearchAssetsCoinHistoryDbHelper
import com.solsalio.allin.db.helper.SearchMarketsHistoryDbHelper
import com.solsalio.allin.db.model.SearchMarketsHistoryData
import com.solsalio.allin.ui.helper.SpotHelper
import com.solsalio.allin.ui.page.assets.search.AssetsCoinSearchPage
import com.solsalio.allin.ui.page.market.search.MarketSearchResultsList
import com.solsalio.allin.ui.page.market.search.MarketSearchViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** Market search (M4) and the coin picker (AS14): the list follows the query, the pick is kept in the history. */
@RunWith(RobolectricTestRunner::class)
class SearchPagesTest {

    /**
     * Hosts each composable under test through setContent; its finders and its clock act on that
     * tree.
     */
    @get:Rule
    val compose = createComposeRule()

    /**
     * Builds a controller whose graph has one empty composable destination per route, starting at
     * the first route, so routes must not be empty. Tests read currentDestination to see where a
     * click navigated.
     */
    private fun nav(vararg routes: String) = NavHostController(ApplicationProvider.getApplicationContext()).apply {
        // The Compose navigator has to be registered before a graph with composable destinations
        // is assigned.
        navigatorProvider.addNavigator(ComposeNavigator())
        graph = createGraph(startDestination = routes[0]) { routes.forEach { composable(it) {} } }
    }

    @Test
    fun marketSearchListsMatchesAndKeepsTheOpenedOne() {
        // The value is discarded; the property is read only so that its getter runs before tickers
        // are requested.
        TestExchange.url
        runBlocking { SearchMarketsHistoryDbHelper.deleteAll() }
        SpotHelper.onAction()
        // Tickers arrive asynchronously, so the test waits until some exist before it searches
        // them.
        waitUntil { SpotHelper.viewState.value.tickers.isNotEmpty() }
        val model = GlobalContext.get().get<MarketSearchViewModel>()
        model.onAction(MarketSearchViewModel.UiAction.ChangeSearchContent("et"))
        // The query reaches the view state asynchronously, so the list is rendered only after it
        // is there.
        waitUntil { model.viewState.value.searchContent == "et" }
        val nav = nav("markets_search", "spot_detail/{symbol}")
        compose.setContent { MarketSearchResultsList(nav, model) }
        // The query "et" matches ETH but not BTC, so no BTC row may be present.
        compose.onNodeWithText("BTC").assertDoesNotExist()
        compose.onNodeWithText("ETH").performClick()
        assertEquals("spot_detail/{symbol}", nav.currentDestination?.route)
        // The history is written off the test thread, so the check polls until the table holds
        // exactly the opened market.
        waitUntil { runBlocking { SearchMarketsHistoryDbHelper.getSearchHistoryAll() }?.map { it.market } == listOf("ETH") }
    }

    @Test
    fun historyChipSearchesItsMarketAgain() {
        TestExchange.url
        // Seeds a single ETH entry, so InitData has exactly one chip to load.
        runBlocking { SearchMarketsHistoryDbHelper.deleteAll(); SearchMarketsHistoryDbHelper.insertSearchHistory(SearchMarketsHistoryData("ETH")) }
        SpotHelper.onAction()
        waitUntil { SpotHelper.viewState.value.tickers.isNotEmpty() }
        val model = GlobalContext.get().get<MarketSearchViewModel>()
        model.onAction(MarketSearchViewModel.UiAction.InitData)
        waitUntil { model.viewState.value.searchHistoryDataList.isNotEmpty() }
        val nav = nav("markets_search", "spot_detail/{symbol}")
        compose.setContent { MarketSearchResultsList(nav, model) }
        // The history comes first, above the top-trade rows.
        compose.onAllNodesWithText("ETH").onFirst().performClick()
        // Tapping the chip puts its market back into the search content.
        waitUntil { model.viewState.value.searchContent == "ETH" }
        compose.onNodeWithText("BTC").assertDoesNotExist()
        compose.onNodeWithText("ETH").performClick()
        assertEquals("spot_detail/{symbol}", nav.currentDestination?.route)
    }

    @Test
    fun coinSearchFiltersAsTypedAndKeepsThePick() {
        runBlocking { SearchAssetsCoinHistoryDbHelper.deleteAll() }
        val coins = listOf(AssetCoin("", "BTC", "Bitcoin"), AssetCoin("", "ETH", "Ethereum"))
        // The coin icons' placeholder shimmer never settles, so the test moves the clock itself.
        compose.mainClock.autoAdvance = false
        compose.setContent { AssetsCoinSearchPage(coins, emptyList(), 1, navController = nav("assets_coin_search")) }
        compose.onNode(hasSetTextAction()).performTextInput("bt")
        compose.mainClock.advanceTimeBy(500)
        // Typing "bt" must leave Bitcoin and remove Ethereum.
        compose.onNodeWithText("Ethereum").assertDoesNotExist()
        compose.onNodeWithText("Bitcoin").performClick()
        // The pick is stored by its symbol, BTC, not by the shown name.
        waitUntil { runBlocking { SearchAssetsCoinHistoryDbHelper.getSearchHistoryAll() }.map { it.coinName } == listOf("BTC") }
    }
}
