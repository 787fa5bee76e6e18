package com.solsalio.allin

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import com.solsalio.allin.ui.helper.MarketHelper
import com.solsalio.allin.ui.helper.SpotHelper
import com.solsalio.allin.ui.page.market.LayoutChoice
import com.solsalio.allin.ui.page.market.search.MarketSearchTopTradeRow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** S12: the pairs that the exchange recommends and its top trades, where the market and search pages show them. */
@RunWith(RobolectricTestRunner::class)
class SpotRecommendJobsTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun marketGridShowsTheRecommendedPairsAndTheSearchRowTheBusiest() {
        TestExchange.url
        // A user with no favourites, after the app's start has loaded the tickers and the recommendations.
        runBlocking { registerNewUser() }
        SpotHelper.onAction()
        MarketHelper.onAction(MarketHelper.UiAction.LoadData)
        waitUntil { SpotHelper.viewState.value.tickers.isNotEmpty() && MarketHelper.viewStateFlow.value.spotRecommend.isNotEmpty() }
        // The exchange recommends its four busiest pairs by 24 h turnover and tags the three busiest as top trades.
        val busiest = SpotHelper.viewState.value.tickers.toList().sortedByDescending { it.amount }
        // The coin icons' placeholder shimmer never settles, so the test moves the clock itself.
        compose.mainClock.autoAdvance = false
        compose.setContent {
            Column {
                MarketSearchTopTradeRow(true, navOf("market_search"))
                LayoutChoice(navOf("market"))
            }
        }
        compose.mainClock.advanceTimeBy(500)
        fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size
        // The grid's tiles name the base coin; the top-trade row names the pair.
        assertEquals(busiest.map { if (it in busiest.take(4)) 1 else 0 }, busiest.map { shown(it.to) })
        assertEquals(busiest.map { if (it in busiest.take(3)) 1 else 0 }, busiest.map { shown("${it.to}/${it.frm}") })
    }
}
