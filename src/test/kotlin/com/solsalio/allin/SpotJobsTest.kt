/*
 * Drives the spot view models and single Compose screens against TestExchange.server, one test per
 * job named in the class comment. Helpers fetch a SpotViewModel from Koin: loadedModel waits for
 * its ticker, and trader also loads translations so that localized() keys match the rendered text.
 * Each test acts through UiActions, SpotEvents or clicks, then polls with waitUntil for model
 * state, spot balances, preferences or the server's request counts. AppConfig.Pref flags are set
 * before the screen acts because they decide whether a confirmation sheet appears. View models are
 * stopped after every test.
 */
package com.solsalio.allin

import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.createGraph
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.data.SpotOrder
import com.solsalio.allin.net.ws.SpotWebSocketHelper
import com.solsalio.allin.repository.CommonRepository
import com.solsalio.allin.ui.dialog.trades.spot.showSpotOrderCancelAllBottomSheetDialog
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.helper.SpotHelper
import com.solsalio.allin.ui.page.spot.SpotEvent
import com.solsalio.allin.ui.page.spot.SpotPageSymbolEffect
import com.solsalio.allin.ui.page.spot.SpotUiActionSender
import com.solsalio.allin.ui.page.spot.SpotViewModel
import com.solsalio.allin.ui.page.spot.dispatchEvent
import com.solsalio.allin.ui.page.spot.marketHeader
import com.solsalio.allin.ui.page.spot.preference.SpotPreferencePage
import com.solsalio.allin.ui.page.spot.order.SpotOrderPage
import com.solsalio.allin.ui.page.spot.order.SpotOrderViewModel
import com.solsalio.allin.ui.page.spot.order.pair.SpotPairPage
import com.solsalio.allin.ui.page.spot.order.renderSpotOrder
import com.solsalio.allin.utils.ext.localized
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** S7 (a pair picked in the pair sheet or on spot_pair), S5 (cancel-all confirmation sheet), S10 (an order row opens its detail), S3 (market order), S11 (preferences). */
@RunWith(RobolectricTestRunner::class)
class SpotJobsTest {

    /**
     * The rule is backed by an activity because OnSubmit and the cancel-all sheet are given
     * compose.activity to show their sheets.
     */
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @After
    fun stop() = stopViewModels()

    /**
     * Builds the model from Koin and asks it to load, returning only once tickerData is set, which
     * the pair-sheet test dereferences with !!.
     */
    private fun loadedModel(): SpotViewModel {
        // Evaluated only for its effect before any model is fetched; the value is discarded.
        TestExchange.url
        val model = GlobalContext.get().get<SpotViewModel>().endsWithTest()
        model.onAction(SpotViewModel.UiAction.LoadData())
        waitUntil { model.state.value.tickerData != null }
        return model
    }

    /** [spotTrader], with the translations loaded. */
    private fun trader(): SpotViewModel {
        TestExchange.url
        // Fetches the translations and hands them to ConfigHelper, then waits until they are
        // there, so that texts clicked by localized() key can be found on the sheets.
        ConfigHelper.onAction(ConfigHelper.UiAction.ChangeTranslations(runBlocking { CommonRepository().fetchTranslations() }))
        waitUntil { ConfigHelper.state.value.translations.isNotEmpty() }
        return spotTrader()
    }

    /** A market buy spending [amount] USDT, submitted as the spot screen's button does. */
    private fun SpotViewModel.submitMarketBuy(amount: String) {
        onAction(SpotViewModel.UiAction.ChangeSide(2))
        onAction(SpotViewModel.UiAction.ChangeOrderType(2))
        onAction(SpotViewModel.UiAction.ChangeQuantity(amount))
        // The test waits for orderType and quantity to show in the state, so that the submit below
        // does not read the form before these actions have landed.
        waitUntil { state.value.orderType == 2 && state.value.quantity == amount }
        // OnSubmit runs on the UI thread with the activity. With AppConfig.Pref.isShowMarketOrder
        // true it opens a confirmation sheet; with it false the order goes out at once, as the
        // next two tests show.
        compose.runOnUiThread { dispatchEvent(SpotEvent.OnSubmit(compose.activity)) }
    }

    /**
     * firstOrNull rather than first lets waitUntil poll before a coin such as BTC appears among
     * the spot assets.
     */
    private fun spot(coin: String) = AssetsHelper.state.value.spotAssets.firstOrNull { it.coinName == coin }

    @Test
    fun confirmedMarketBuyFillsAtTheBook() {
        val model = trader()
        // Turned on so that the submit opens the sheet whose common_confirm the next line clicks.
        AppConfig.Pref.isShowMarketOrder = true
        model.submitMarketBuy("50")
        compose.onNodeWithText("common_confirm".localized()).performClick()
        // The stand-in fills it against the book: all but a rounding rest of the 50 USDT spent, BTC received, nothing left frozen.
        waitUntil { (spot("BTC")?.available ?: 0.0) > 0.0 && spot("USDT")!!.freeze == 0.0 }
        // The one-USDT width of the range absorbs the rounding rest, so the check does not depend
        // on the exact fill price.
        assertTrue(spot("USDT")!!.available in 950.0..951.0)
    }

    @Test
    fun preferenceSwitchSendsMarketOrdersWithoutTheSheet() {
        val model = trader()
        // Starts from true so that the switch click below must turn it off.
        AppConfig.Pref.isShowMarketOrder = true
        compose.setContent { SpotPreferencePage() }
        // The switches stand in the order limit, market, cancel all.
        compose.onAllNodes(isToggleable())[1].performClick()
        waitUntil { !AppConfig.Pref.isShowMarketOrder }
        // Only the market switch was clicked; the limit preference must still read true.
        assertEquals(true, AppConfig.Pref.isShowLimitOrder)
        // The spot screen's buy now goes straight to the exchange, with no sheet to confirm.
        val placed = TestExchange.server.requests("orders/place")
        model.submitMarketBuy("20")
        waitUntil { TestExchange.server.requests("orders/place") == placed + 1 }
    }

    @Test
    fun pairPickedInTheSheetReachesTheSpotPage() {
        val model = loadedModel()
        // The socket is started only when it is not already connected, and its tickers are awaited
        // because the pair sheet lists them.
        if (!SpotWebSocketHelper.connected) SpotHelper.onAction()
        waitUntil { SpotHelper.viewState.value.tickers.isNotEmpty() }
        val scope = CoroutineScope(Dispatchers.IO)
        // The symbol effect runs on its own IO scope for the length of the test, and the wait on
        // tickerData's symbol below relies on it running. The scope is cancelled at the end.
        scope.launch { SpotPageSymbolEffect(model)() }
        // The pair's name on the spot screen opens the sheet; its USDT page lists every pair.
        compose.setContent { marketHeader(navOf("spot"), compose.activity, model) }
        // The header shows the current pair's market name, and clicking it opens the pair sheet.
        compose.onNodeWithText(model.state.value.tickerData!!.market).performClick()
        compose.onNodeWithText("USDT").performClick()
        compose.onNodeWithText("SOL/USDT").performClick()
        // The model holds the symbol dash-separated, so the SOL/USDT row gives SOL-USDT; its side
        // must also read 2 afterwards.
        waitUntil { model.state.value.tickerData?.symbol == "SOL-USDT" && model.state.value.side == 2 }
        scope.cancel()
    }

    @Test
    fun pairPickedOnSpotPairFiltersTheHistory() {
        TestExchange.url
        runBlocking { registerNewUser() }
        val history = GlobalContext.get().get<SpotOrderViewModel>().endsWithTest()
        // The orders page reads the result from its entry's saved state, which needs a view model store.
        val nav = NavHostController(compose.activity).apply {
            navigatorProvider.addNavigator(ComposeNavigator())
            setViewModelStore(ViewModelStore())
            // The graph has two empty destinations with spot_order as start. Navigating to
            // spot_pair leaves spot_order beneath it, so the pair page has an entry to pop back
            // to.
            graph = createGraph(startDestination = "spot_order") { composable("spot_order") {}; composable("spot_pair") {} }
            navigate("spot_pair")
        }
        compose.setContent {
            val entry by nav.currentBackStackEntryAsState()
            // Renders the page for whichever route is current, so the pop after a pick brings
            // SpotOrderPage into the composition.
            if (entry?.destination?.route == "spot_pair") SpotPairPage(listOf("All", "BTC/USDT", "ETH/USDT"), "All", nav)
            else SpotOrderPage(nav, compose.activity, history)
        }
        compose.onNodeWithText("ETH/USDT").performClick()
        compose.waitForIdle()
        assertEquals("spot_order", nav.currentDestination?.route)
        // The pick comes back through the spot_order entry's saved state under the key pair.
        // SpotOrderPage then passes it to the history model, which the last wait checks.
        assertEquals("ETH/USDT", nav.currentBackStackEntry!!.savedStateHandle.get<String>("pair"))
        waitUntil { history.state.value.pair == "ETH/USDT" }
    }

    @Test
    fun cancelAllSheetConfirmsAndCanBeTurnedOff() {
        val model = loadedModel()
        // Translations are requested before the sheet opens and waited for after it, so the
        // sheet's texts can be found by their localized() keys.
        ConfigHelper.onAction(ConfigHelper.UiAction.ChangeTranslations(runBlocking { CommonRepository().fetchTranslations() }))
        AppConfig.Pref.isShowCancelAllOrders = true
        val before = TestExchange.server.requests("orders/batchcancel")
        compose.runOnUiThread {
            showSpotOrderCancelAllBottomSheetDialog(compose.activity, "", true, SpotUiActionSender(model, 5))
        }
        waitUntil { ConfigHelper.state.value.translations.isNotEmpty() }
        // Clicking the no-show text before confirming is what turns isShowCancelAllOrders off, as
        // the assertion below checks.
        compose.onNodeWithText("spot_order_cancel_all_dialog_text_no_show".localized()).performClick()
        compose.onNodeWithText("common_confirm".localized()).performClick()
        // One more orders/batchcancel request than the baseline proves that the confirm sent the
        // cancel-all.
        waitUntil { TestExchange.server.requests("orders/batchcancel") == before + 1 }
        assertFalse(AppConfig.Pref.isShowCancelAllOrders)
    }

    @Test
    fun filledOrderRowOpensItsDetail() {
        val nav = navOf("spot_order", "spot_order_detail/{symbol}/{orderId}")
        // Order id 42 on the BTC-USDT symbol. The row shows the symbol as BTC/USDT, the text
        // clicked below.
        val order = SpotOrder(42, "BTC-USDT", "USDT", "BTC", 2, 6, 2, 1, 100.0, 1.0, 1.0, 4, 0.0, null)
        compose.setContent { renderSpotOrder(order, nav) }
        compose.onNodeWithText("BTC/USDT").performClick()
        // The current destination reports its route pattern, while the entry's arguments hold the
        // substituted values, with the order id as the string 42.
        assertEquals("spot_order_detail/{symbol}/{orderId}", nav.currentDestination?.route)
        assertEquals("BTC-USDT", nav.currentBackStackEntry?.arguments?.getString("symbol"))
        assertEquals("42", nav.currentBackStackEntry?.arguments?.getString("orderId"))
    }
}
