package com.solsalio.allin

import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.net.ws.FuturesWebSocketHelper
import com.solsalio.allin.repository.AssetRepository
import com.solsalio.allin.repository.CommonRepository
import com.solsalio.allin.repository.FuturesRepository
import com.solsalio.allin.repository.UserRepository
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.dialog.trades.futures.showFuturesCloseAllPositionBottomSheetDialog
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.helper.FuturesHelper
import com.solsalio.allin.ui.helper.MarketHelper
import com.solsalio.allin.ui.page.futures.FuturesActionDispatcher
import com.solsalio.allin.ui.page.futures.FuturesPage
import com.solsalio.allin.ui.page.futures.FuturesPageCollectEvents
import com.solsalio.allin.ui.page.futures.FuturesViewModel
import com.solsalio.allin.ui.page.futures.FuturesViewModel.UiAction
import com.solsalio.allin.ui.page.futures.preference.FuturesPreferenceViewModel
import com.solsalio.allin.ui.page.futures.priceHeader
import com.solsalio.allin.utils.ext.localized
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * The futures trading screen (F1), its orders (F2–F6), settings and position sheets (F7–F12), the lists the socket
 * keeps (F14), preferences (F17), market switch and favourites (F18) and the balance (F19), against the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class FuturesJobsTest {

    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    private val server = TestExchange.server.also { TestExchange.url }
    private lateinit var email: String

    @After
    fun endModel() = stopViewModels()

    /**
     * A new user with 500 USDT in the futures account and the view model on BTCUSDT, its socket (which the app's
     * market table opens, once a run) logged in as the user: the lists then change only through the socket's pushes.
     */
    private fun tradingModel(futures: String = "500"): FuturesViewModel {
        email = runBlocking {
            registerNewUser().also {
                server.deposit(it, "USDT", 1000.0)
                AssetRepository().assetTransfer("USDT", futures, "FUNDING", "FUTURES")
            }
        }
        if (FuturesWebSocketHelper.webSocket == null) FuturesHelper.onAction(FuturesHelper.UiAction.LoadMarketDataList)
        val model = GlobalContext.get().get<FuturesViewModel>().endsWithTest()
        model.handleAction(UiAction.LoadData("BTCUSDT"))
        waitUntil { model.state.value.marketState?.market == "BTCUSDT" && model.state.value.marketDepthData != null }
        waitUntil { server.listening("futures", email, "order") }
        return model
    }

    private fun FuturesViewModel.order(action: UiAction, size: String, price: String = "") {
        handleAction(UiAction.ChangePrice(price))
        handleAction(UiAction.ChangeSize(size))
        waitUntil { state.value.size == size }
        handleAction(action)
        waitUntil { !state.value.isLoading }
    }

    private fun FuturesViewModel.position() = state.value.pendingPositionList.single()

    @Test
    fun pageShowsTheMarketAndFollowsItsDeals() {
        val model = tradingModel()
        ConfigHelper.onAction(ConfigHelper.UiAction.ChangeTranslations(runBlocking { CommonRepository().fetchTranslations() }))
        waitUntil { ConfigHelper.state.value.translations.isNotEmpty() }
        compose.setContent {
            CompositionLocalProvider(LocalNavController provides navOf("futures", "futures_detail/{market}")) { FuturesPage(viewModel = model) }
        }
        waitUntil { model.state.value.kLineData.second.isNotEmpty() && model.state.value.marketTrade != null }
        compose.onNodeWithText("BTCUSDT").assertExists()
        // A trade on the exchange reaches the page's deals.
        val price = model.state.value.marketState!!.last + 50
        server.setPrice("futures", "BTCUSDT", price)
        model.handleAction(UiAction.LoadData("BTCUSDT"))
        waitUntil(30) { model.state.value.marketTrade?.price == price }
    }

    @Test
    fun ordersOpenPositionsThatCloseIntoTheBalance() {
        val model = tradingModel()
        val last = model.state.value.marketState!!.last
        // F2: a market buy with take-profit and stop-loss.
        model.handleAction(UiAction.ToggleCheckMarketTpSl)
        model.handleAction(UiAction.ChangeTakeProfitPrice((last * 1.5).toInt().toString()))
        model.handleAction(UiAction.ChangeStopLossPrice((last * 0.5).toInt().toString()))
        model.order(UiAction.DoMarketOrder(2), "0.01")
        waitUntil { model.state.value.pendingPositionList.size == 1 }
        waitUntil { model.position().takeProfitPrice.isNotEmpty() || run { model.handleAction(UiAction.LoadData("BTCUSDT")); false } }
        assertEquals(0.01, model.position().amount, 1e-9)
        // F3 and F5: limit buys far below the price rest until canceled, one by one or all at once.
        model.order(UiAction.DoLimitOrder(2), "0.01", (last / 2).toInt().toString())
        model.order(UiAction.DoLimitOrder(2), "0.01", (last / 3).toInt().toString())
        waitUntil { model.state.value.pendingOrderList.size == 2 }
        model.handleAction(UiAction.DoCancelOrder(model.state.value.pendingOrderList.first()))
        waitUntil { model.state.value.pendingOrderList.size == 1 }
        model.handleAction(UiAction.DoCancelAllOrder)
        waitUntil { model.state.value.pendingOrderList.isEmpty() }
        // F8: part closes at the market, part at a limit the book crosses.
        model.handleAction(UiAction.DoCloseMarketPosition(model.position(), "0.004"))
        waitUntil { model.state.value.pendingPositionList.singleOrNull()?.amount == 0.006 }
        model.handleAction(UiAction.DoCloseLimitPosition(model.position(), (last / 2).toInt().toString(), "0.002"))
        waitUntil { model.state.value.pendingPositionList.singleOrNull()?.amount == 0.004 }
        // F9: close-all closes what is left; the margin is back in the futures balance.
        model.handleAction(UiAction.DoCloseAllPosition)
        waitUntil { model.state.value.pendingPositionList.isEmpty() }
        val balance = server.balance(email, "FUTURES", "USDT")
        assertTrue("$balance", balance > 490 && balance < 510)
    }

    @Test
    fun conditionalOrdersTriggerOnThePriceOrCancel() {
        val model = tradingModel()
        val last = model.state.value.marketState!!.last
        // F4: a buy that triggers when the last price rises past its trigger, as a market order.
        model.handleAction(UiAction.ChangeConditionalTriggerPriceType(1))
        model.handleAction(UiAction.ChangeConditionalPriceType(2))
        model.handleAction(UiAction.ChangeConditionalTriggerPrice((last + 100).toInt().toString()))
        model.order(UiAction.DoConditionalOrder(2), "0.01")
        waitUntil { model.state.value.conditionalOrderList.size == 1 }
        server.setPrice("futures", "BTCUSDT", last + 200)
        model.handleAction(UiAction.LoadData("BTCUSDT"))
        waitUntil { model.state.value.pendingPositionList.size == 1 && model.state.value.conditionalOrderList.isEmpty() }
        // F6: untriggered ones cancel one by one or all at once.
        for (trigger in listOf(last * 2, last * 3)) {
            model.handleAction(UiAction.ChangeConditionalTriggerPrice(trigger.toInt().toString()))
            model.order(UiAction.DoConditionalOrder(2), "0.01")
        }
        waitUntil { model.state.value.conditionalOrderList.size == 2 }
        model.handleAction(UiAction.DoCancelConditionalOrder(model.state.value.conditionalOrderList.first()))
        waitUntil { model.state.value.conditionalOrderList.size == 1 }
        model.handleAction(UiAction.DoCancelAllConditionalOrder)
        waitUntil { model.state.value.conditionalOrderList.isEmpty() }
    }

    @Test
    fun positionSettingsMarginTpSlAndAdding() {
        val model = tradingModel()
        val last = model.state.value.marketState!!.last
        // F7: isolated at 10x goes to the exchange with the order.
        model.handleAction(UiAction.ChangePositionType(1))
        model.handleAction(UiAction.ChangeLeverage(10))
        waitUntil { model.state.value.leverage == 10 && model.state.value.positionType == 1 }
        model.order(UiAction.DoMarketOrder(2), "0.01")
        waitUntil { model.state.value.pendingPositionList.size == 1 }
        assertEquals("10", model.position().leverage)
        assertEquals(1, model.position().type)
        // F10: take-profit and stop-loss on the position.
        model.handleAction(UiAction.DoChangeTpSl(model.position(), (last * 2).toInt().toString(), (last / 2).toInt().toString(), 1))
        // Its reload of the positions ends first, else it could land after the margin's push below and undo it.
        waitUntil { !model.state.value.isLoading && model.position().takeProfitPrice.isNotEmpty() && model.position().stopLossPrice.isNotEmpty() }
        // F11: the margin sheet's figures, then 20 USDT more margin.
        val margin = model.position().marginAmount
        val shown = CoroutineScope(Dispatchers.Unconfined).async { model.eventFlow.first() }
        model.handleAction(UiAction.LoadPositionMargin(model.position()))
        waitUntil { shown.isCompleted }
        val event = runBlocking { shown.await() } as FuturesViewModel.ViewEvent.ShowPositionMarginDialog
        assertEquals(margin, event.positionMargin.marginAmount, 1e-6)
        model.handleAction(UiAction.DoChangePositionMargin("BTCUSDT", model.position().positionId, 1, "20"))
        waitUntil { model.position().marginAmount > margin + 19 }
        // F12: adding at the market grows the position.
        model.handleAction(UiAction.DoAddPosition(model.position(), "", "0.01", 2))
        waitUntil { model.position().amount == 0.02 }
    }

    @Test
    fun listsFollowTheSocketsPushes() {
        val model = tradingModel()
        val last = model.state.value.marketState!!.last
        // F14: orders made elsewhere (through the service, not this view model) reach the lists by the pushes alone.
        val repository = FuturesRepository()
        runBlocking {
            repository.doConditionalOrder("BTCUSDT", 2, (last + 100).toInt().toString(), 1, "0.01", null, last.toString(), null)
            repository.doLimitOrder("BTCUSDT", 2, (last / 2).toInt().toString(), "0.01", null, 1, 0, false, "", 1, "", 1)
        }
        // The limit order's push adds it, and the conditional orders reload with it.
        waitUntil { model.state.value.pendingOrderList.size == 1 && model.state.value.conditionalOrderList.size == 1 }
        // The price passes the trigger: its market order fills (and leaves no open order) into a position.
        server.setPrice("futures", "BTCUSDT", last + 200)
        waitUntil { model.state.value.pendingPositionList.size == 1 && model.state.value.conditionalOrderList.isEmpty() }
        assertEquals(1, model.state.value.pendingOrderList.size)
        runBlocking { repository.doCancelOrder("BTCUSDT", model.state.value.pendingOrderList.single().orderId) }
        waitUntil { model.state.value.pendingOrderList.isEmpty() }
    }

    @Test
    fun refusedOrdersLeaveNothingOpen() {
        val model = tradingModel(futures = "10")
        val before = server.requests("order/market")
        // Too little margin: 1 BTC at 20x needs far more than 10 USDT.
        model.order(UiAction.DoMarketOrder(2), "1")
        // No size, and a limit order without a price.
        model.order(UiAction.DoMarketOrder(2), "")
        model.order(UiAction.DoLimitOrder(2), "0.01", "")
        // A failed request.
        server.failNext("order/market")
        model.order(UiAction.DoMarketOrder(2), "0.001")
        runBlocking { model.loadUserPendingPositionList(); model.loadUserPendingOrderList() }
        assertTrue(model.state.value.pendingPositionList.isEmpty() && model.state.value.pendingOrderList.isEmpty())
        assertTrue(server.requests("order/market") > before)
        assertEquals(10.0, server.balance(email, "FUTURES", "USDT"), 1e-9)
    }

    @Test
    fun preferenceTurnsTheCloseAllConfirmationOffAndOn() {
        val model = tradingModel()
        ConfigHelper.onAction(ConfigHelper.UiAction.ChangeTranslations(runBlocking { CommonRepository().fetchTranslations() }))
        waitUntil { ConfigHelper.state.value.translations.isNotEmpty() }
        model.order(UiAction.DoMarketOrder(2), "0.01")
        waitUntil { model.state.value.pendingPositionList.size == 1 }
        // F17: with the confirmation off, close-all runs at once.
        val preference = GlobalContext.get().get<FuturesPreferenceViewModel>().endsWithTest()
        preference.onAction(FuturesPreferenceViewModel.UiAction.ChangeOption(localized("futures_preference_menu_text_close_all_positions"), false))
        waitUntil { !preference.state.value.isShowCloseAllPositions }
        showFuturesCloseAllPositionBottomSheetDialog(compose.activity, "", AppConfig.Pref.isShowCloseAllPositions, FuturesActionDispatcher(model, 5))
        waitUntil { model.state.value.pendingPositionList.isEmpty() }
        // Turned on, the sheet asks; its "don't show again" box turns it off once confirmed.
        preference.onAction(FuturesPreferenceViewModel.UiAction.ChangeOption(localized("futures_preference_menu_text_close_all_positions"), true))
        waitUntil { AppConfig.Pref.isShowCloseAllPositions }
        model.order(UiAction.DoMarketOrder(2), "0.01")
        waitUntil { model.state.value.pendingPositionList.size == 1 }
        compose.runOnUiThread {
            showFuturesCloseAllPositionBottomSheetDialog(compose.activity, "", AppConfig.Pref.isShowCloseAllPositions, FuturesActionDispatcher(model, 5))
        }
        compose.onNodeWithText(localized("futures_close_all_position_dialog_text_no_show")).performClick()
        compose.onNodeWithText(localized("common_confirm")).performClick()
        waitUntil { model.state.value.pendingPositionList.isEmpty() }
        assertFalse(AppConfig.Pref.isShowCloseAllPositions)
        AppConfig.Pref.isShowCloseAllPositions = true
    }

    @Test
    fun marketSwitchFavouritesAndBalance() {
        val model = tradingModel()
        // F18: the market's name opens the sheet (its favourites load, the new user's are empty); on the page of
        // every market, searched, a star keeps the favourite on the exchange, and the market picked reaches the page's view model.
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch { FuturesPageCollectEvents(model).collectEvents() }
        ConfigHelper.onAction(ConfigHelper.UiAction.ChangeTranslations(runBlocking { CommonRepository().fetchTranslations() }))
        waitUntil { ConfigHelper.state.value.translations.isNotEmpty() }
        val loads = server.requests("tickers/recommend")
        compose.setContent { CompositionLocalProvider(LocalNavController provides navOf("futures")) { priceHeader(compose.activity, model) } }
        compose.onNodeWithText("BTCUSDT").performClick()
        waitUntil { server.requests("tickers/recommend") > loads }
        compose.onNodeWithText(localized("futures_market_dialog_pager_futures")).performClick()
        // The search keeps the markets that hold its text: BTCUSDT is left on the page's own name alone.
        compose.onAllNodesWithText("BTCUSDT").assertCountEquals(2)
        compose.onNode(hasSetTextAction()).performTextInput("ETH")
        compose.onAllNodesWithText("BTCUSDT").assertCountEquals(1)
        compose.onNodeWithText("ETHUSDT").onChildren().filterToOne(hasClickAction()).performClick()
        waitUntil { MarketHelper.viewStateFlow.value.futuresChoice.toList() == listOf("ETHUSDT") }
        assertEquals(listOf("ETHUSDT"), runBlocking { UserRepository().getUserChoice("FUTURES").markets })
        compose.onNodeWithText("ETHUSDT").performClick()
        waitUntil { model.state.value.marketState?.market == "ETHUSDT" && model.state.value.marketConfig?.name == "ETHUSDT" }
        scope.cancel()
        FuturesHelper.onAction(FuturesHelper.UiAction.DoCollectMarket("ETHUSDT"))
        waitUntil { FuturesHelper.state.value.favoritesList.contains("ETHUSDT") }
        FuturesHelper.onAction(FuturesHelper.UiAction.DoCollectMarket("ETHUSDT"))
        waitUntil { !FuturesHelper.state.value.favoritesList.contains("ETHUSDT") }
        // F19: the futures balance the trade panel shows.
        runBlocking { AssetsHelper.onAction(AssetsHelper.UiAction.LoadFuturesAsset) }
        waitUntil { AssetsHelper.state.value.futuresAssets.any { it.coinName == "USDT" && it.available == 500.0 } }
    }
}
