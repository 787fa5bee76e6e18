/*
 * Renders the market favourites list, the detail star and the edit page in a bare Compose rule,
 * then checks what the screen shows and what the exchange saved. Screen order comes from geometry:
 * y gives a text node's vertical centre, and rowAction takes the clickables whose bounds span that
 * centre, indexed left to right as the semantics tree lists them. newUser registers a fresh
 * account and resets MarketHelper's shared view state before reloading translations, tickers and
 * recommendations. spotChoice reads favourites back through UserRepository, so saves are checked
 * on the server's copy and not only in local state.
 */
package com.solsalio.allin

import androidx.compose.runtime.collectAsState
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.solsalio.allin.repository.CommonRepository
import com.solsalio.allin.repository.UserRepository
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.helper.MarketHelper
import com.solsalio.allin.ui.helper.SpotHelper
import com.solsalio.allin.ui.page.market.LayoutChoice
import com.solsalio.allin.ui.page.market.edit.EditFavoritePage
import com.solsalio.allin.ui.page.spot.detail.FavoriteButtonContent
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.localizedFormat
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** M1 (sorted lists, each way), M5 (a row opens its detail), M2 (favourites from the grid and the detail star), M3 (edit favourites). */
@RunWith(RobolectricTestRunner::class)
class MarketJobsTest {

    @get:Rule
    val compose = createComposeRule()

    /**
     * fetchSemanticsNode fails unless exactly one node shows the text, so labels passed here must
     * be unique on screen.
     */
    private fun y(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.center.y

    /** The [index]th clickable of the row that shows [text]. */
    private fun rowAction(text: String, index: Int) = y(text).let { y ->
        compose.onAllNodes(hasClickAction() and SemanticsMatcher("in the row") { it.boundsInRoot.top <= y && y <= it.boundsInRoot.bottom })[index]
    }

    /**
     * orEmpty turns a null market list into an empty one, which is what
     * detailStarAddsAndRemovesTheFavourite compares against after removal.
     */
    private fun spotChoice() = runBlocking { UserRepository().getUserChoice("SPOT").markets.orEmpty() }

    /** A new logged-in user with no favourites, and the spot tickers and recommendations loaded. */
    private fun newUser() {
        // Read for its side effect only, before the first request of the test.
        TestExchange.url
        runBlocking { registerNewUser() }
        // The translations are fetched and pushed into ConfigHelper, so the localized header and
        // button texts that the tests look up resolve.
        ConfigHelper.onAction(ConfigHelper.UiAction.ChangeTranslations(runBlocking { CommonRepository().fetchTranslations() }))
        waitUntil { ConfigHelper.state.value.translations.isNotEmpty() }
        // A fresh ViewState drops the favourites and recommendations that an earlier test left in
        // the MarketHelper singleton.
        MarketHelper.viewStateFlow.value = MarketHelper.ViewState()
        SpotHelper.onAction()
        MarketHelper.onAction(MarketHelper.UiAction.LoadData)
        // Both the tickers and the spot recommendations must be present; the grid test picks its
        // pair from them.
        waitUntil { SpotHelper.viewState.value.tickers.isNotEmpty() && MarketHelper.viewStateFlow.value.spotRecommend.isNotEmpty() }
    }

    @Test
    fun favouritesListSortsByPriceAndARowOpensItsDetail() {
        newUser()
        // The favourites are set in the order ETH, BTC, SOL; the third price click must give back
        // exactly this order.
        MarketHelper.onAction(MarketHelper.UiAction.ChangeChoice("SPOT", mutableListOf("ETH-USDT", "BTC-USDT", "SOL-USDT")))
        waitUntil { MarketHelper.viewStateFlow.value.spotChoice.size == 3 }
        val nav = navOf("market", "spot_detail/{symbol}")
        compose.setContent { LayoutChoice(nav) }
        // Sorts the three labels by their on-screen y, so the list reads top to bottom.
        val order = { listOf("BTC/USDT", "ETH/USDT", "SOL/USDT").sortedBy(::y) }
        // The price column sorts up, then down, then gives the favourites their own order back
        // (the header takes one click each half second).
        val sortByPrice = {
            ShadowSystemClock.advanceBy(Duration.ofMillis(500))
            compose.onNodeWithText(localized("market_sort_text_price")).performClick()
        }
        // From ETH, BTC, SOL, the first click sorts by price up: SOL, ETH, BTC.
        sortByPrice()
        assertEquals(listOf("SOL/USDT", "ETH/USDT", "BTC/USDT"), order())
        // The second click reverses it to BTC, ETH, SOL.
        sortByPrice()
        assertEquals(listOf("BTC/USDT", "ETH/USDT", "SOL/USDT"), order())
        sortByPrice()
        assertEquals(listOf("ETH/USDT", "BTC/USDT", "SOL/USDT"), order())
        compose.onNodeWithText("ETH/USDT").performClick()
        assertEquals("spot_detail/{symbol}", nav.currentDestination?.route)
        // The row label ETH/USDT reaches the detail page as the symbol ETH-USDT.
        assertEquals("ETH-USDT", nav.currentBackStackEntry?.arguments?.getString("symbol"))
    }

    @Test
    fun pairsTickedInTheGridBecomeTheFavourites() {
        newUser()
        // The first recommended pair that has a ticker; its to part is the grid's label and to/frm
        // is the favourites row's label.
        val pick = SpotHelper.viewState.value.tickers.first { it.symbol == MarketHelper.viewStateFlow.value.spotRecommend.first() }
        compose.setContent { LayoutChoice(navOf("market")) }
        compose.onNodeWithText(pick.to).performClick()
        compose.onNodeWithText(localized("market_btn_favorites_add")).performClick()
        // Polls the server until the ticked pair is the only favourite.
        waitUntil { spotChoice() == listOf(pick.symbol) }
        // The favourites tab now lists it.
        compose.waitUntil(5000) { compose.onAllNodesWithText("${pick.to}/${pick.frm}").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun detailStarAddsAndRemovesTheFavourite() {
        newUser()
        // The star reads MarketHelper's state, so one click toggles the pair in and the next
        // toggles it out.
        compose.setContent { FavoriteButtonContent(MarketHelper.viewStateFlow.collectAsState(), "ETH-USDT") }
        compose.onNode(hasClickAction()).performClick()
        waitUntil { MarketHelper.viewStateFlow.value.spotChoice.toList() == listOf("ETH-USDT") }
        // The local state alone is not enough; the same single pair must be saved on the server.
        assertEquals(listOf("ETH-USDT"), spotChoice())
        compose.onNode(hasClickAction()).performClick()
        waitUntil { MarketHelper.viewStateFlow.value.spotChoice.isEmpty() }
        assertEquals(emptyList<String>(), spotChoice())
    }

    @Test
    fun editedFavouritesAreSavedInTheirNewOrder() {
        newUser()
        MarketHelper.onAction(MarketHelper.UiAction.ChangeChoice("SPOT", mutableListOf("BTC-USDT", "ETH-USDT", "SOL-USDT")))
        waitUntil { MarketHelper.viewStateFlow.value.spotChoice.size == 3 }
        val nav = navOf("market", "edit_favorite").apply { navigate("edit_favorite") }
        compose.setContent { EditFavoritePage(nav) }
        // SOL to the top, BTC ticked and deleted, then done.
        rowAction("SOL/USDT", 1).performClick()
        rowAction("BTC/USDT", 0).performClick()
        // The delete label is formatted with the ticked count, 1, so it only matches once BTC is
        // ticked.
        compose.onNodeWithText("edit_favorite_text_delete".localizedFormat(1)).performClick()
        compose.onNodeWithText("common_done".localized()).performClick()
        // SOL, BTC, ETH minus the deleted BTC leaves SOL, ETH as the saved order.
        waitUntil { spotChoice() == listOf("SOL-USDT", "ETH-USDT") }
        assertEquals("market", nav.currentDestination?.route)
    }
}
