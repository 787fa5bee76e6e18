/*
 * Exercises SpotViewModel, SpotDetailViewModel and SpotOrderViewModel against TestExchange.server
 * without rendering the spot page; only the confirmation sheet needs the compose activity.
 * trader() starts a collector on an IO scope that records every UpdateOrder event into pushed, so
 * tests can wait on order statuses that the socket pushes. order() fills the form and waits for
 * the state. Results are read from AssetsHelper's spot balances, the server's request counts and
 * view model state. After each test the scope is cancelled and the view models are stopped.
 */
package com.solsalio.allin

import androidx.activity.ComponentActivity
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.data.SpotOrder
import com.solsalio.allin.repository.CommonRepository
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.page.spot.SpotEvent
import com.solsalio.allin.ui.page.spot.SpotViewModel
import com.solsalio.allin.ui.page.spot.SpotViewModel.UiAction
import com.solsalio.allin.ui.page.spot.detail.SpotDetailViewModel
import com.solsalio.allin.ui.page.spot.dispatchEvent
import com.solsalio.allin.ui.page.spot.order.SpotOrderViewModel
import com.solsalio.allin.utils.ext.localized
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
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
import java.util.concurrent.CopyOnWriteArrayList

/** S1 (the screen's data), S2 (limit order through the confirm sheet), S3 (market order), S4 (cancel), S6 (socket pushes), S8 (pair detail), S9 (history filter). */
@RunWith(RobolectricTestRunner::class)
class SpotTradingTest {

    /**
     * The rule is backed by an activity because OnSubmit is given compose.activity to show the
     * limit order's confirmation sheet.
     */
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * This scope runs the order-push collectors and the paging collection. pushed is a
     * CopyOnWriteArrayList because these IO threads add to it while the test thread reads it.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    /** The orders that the socket's update.orders pushes hand to the page. */
    private val pushed = CopyOnWriteArrayList<SpotOrder>()

    @After
    fun stop() {
        // Cancelled first so that no collector from this test keeps adding to pushed after the
        // view models stop.
        scope.cancel()
        stopViewModels()
    }

    /** [spotTrader], with the orders that the socket pushes to the page collected. */
    private fun trader(): SpotViewModel = spotTrader().also { model ->
        scope.launch { model.eventFlow.collect { if (it is SpotViewModel.ViewEvent.UpdateOrder) pushed += it.spotOrder } }
    }

    /**
     * first throws NoSuchElementException when the coin is absent, so a missing USDT fails the
     * test rather than reading as zero.
     */
    private fun usdt() = AssetsHelper.state.value.spotAssets.first { it.coinName == "USDT" }

    private fun btc() = AssetsHelper.state.value.spotAssets.first { it.coinName == "BTC" }

    /**
     * Fills the form through UiActions, then waits until price, quantity and order type show in
     * the state; the side is not part of the wait.
     */
    private fun SpotViewModel.order(side: Int, type: Int, price: String, quantity: String) {
        onAction(UiAction.ChangeSide(side))
        onAction(UiAction.ChangeOrderType(type))
        onAction(UiAction.ChangePrice(price))
        onAction(UiAction.ChangeQuantity(quantity))
        waitUntil { state.value.quantity == quantity && state.value.price == price && state.value.orderType == type }
    }

    @Test
    fun screenLoadsBookTradesAndCandles() {
        val model = trader()
        // The book, the trade list and the candles arrive separately, so the wait needs all three.
        waitUntil { model.state.value.tickerDepth != null && model.state.value.tradeData.isNotEmpty() && model.state.value.kLineData.second.isNotEmpty() }
        // A trade of the market reaches the page through the socket.
        val trades = model.state.value.tradeData.size
        // A type-2 order with an empty price and 50 as quantity, sent by DoTrade with no sheet.
        // The trade list must then grow past the count taken before it.
        model.order(2, 2, "", "50")
        model.onAction(UiAction.DoTrade)
        waitUntil { model.state.value.tradeData.size > trades }
    }

    @Test
    fun confirmedLimitOrderRestsAndTheSheetCanBeTurnedOff() {
        val model = trader()
        ConfigHelper.onAction(ConfigHelper.UiAction.ChangeTranslations(runBlocking { CommonRepository().fetchTranslations() }))
        waitUntil { ConfigHelper.state.value.translations.isNotEmpty() }
        AppConfig.Pref.isShowLimitOrder = true
        // Half the ticker price, cut to a whole number, keeps the buy below the market so it
        // rests. A ticker at 60000.8 gives 30000, and 0.01 of it freezes 300 USDT, the amount the
        // wait below checks to within 1e-6.
        val price = (model.state.value.tickerData!!.price / 2).toInt().toString()
        model.order(2, 1, price, "0.01")
        compose.runOnUiThread { model.dispatchEvent(SpotEvent.OnSubmit(compose.activity)) }
        // Clicking the no-show text before confirming turns isShowLimitOrder off, which is checked
        // once the order rests.
        compose.onNodeWithText("spot_order_confirm_dialog_text_no_show".localized()).performClick()
        compose.onNodeWithText("common_confirm".localized()).performClick()
        // S6: the order push and the asset push follow the resting order.
        waitUntil { pushed.any { it.status == 3 } && Math.abs(usdt().freeze - price.toDouble() * 0.01) < 1e-6 }
        assertFalse(AppConfig.Pref.isShowLimitOrder)
        // The price field is emptied after the order is placed.
        waitUntil { model.state.value.price == "" }
        // S4: canceling it gives the frozen amount back.
        model.dispatchEvent(SpotEvent.OnCancelOrder(pushed.first { it.status == 3 }))
        waitUntil { pushed.any { it.status == 6 } && usdt().freeze == 0.0 }
    }

    @Test
    fun refusedOrdersPlaceNothingAndKeepTheForm() {
        val model = trader()
        // Baseline request count. The refused order and the failed order each add one request; the
        // priceless order adds none.
        val placed = TestExchange.server.requests("orders/place")
        // No price: the form stops it before any request.
        model.order(2, 1, "", "1")
        model.onAction(UiAction.DoTrade)
        // Too little balance: the exchange refuses it, and the form keeps what was typed.
        model.order(2, 1, "100000", "1")
        model.onAction(UiAction.DoTrade)
        // A single new request proves that the form stopped the priceless order.
        waitUntil { TestExchange.server.requests("orders/place") == placed + 1 }
        // The refused order leaves the typed price in the form.
        assertEquals("100000", model.state.value.price)
        // A failed request: nothing rests.
        TestExchange.server.failNext("orders/place")
        model.order(2, 1, "1000", "0.1")
        model.onAction(UiAction.DoTrade)
        waitUntil { TestExchange.server.requests("orders/place") == placed + 2 }
        assertEquals("0.1", model.state.value.quantity)
        assertEquals(0.0, usdt().freeze, 0.0)
        assertTrue(pushed.isEmpty())
    }

    @Test
    fun pairDetailLoadsItsChartAndKeepsTheIndicatorChoices() {
        TestExchange.url
        // Fetched from Koin and subscribed to ETH-USDT directly. The wait needs that symbol's
        // ticker, the book and the candles.
        val model = GlobalContext.get().get<SpotDetailViewModel>().endsWithTest()
        model.subscribe("ETH-USDT")
        waitUntil { model.state.value.tickerData?.symbol == "ETH-USDT" && model.state.value.tickerDepth != null && model.state.value.kLineData.second.isNotEmpty() }
        val candles = model.state.value.kLineData.second.toList()
        model.onAction(SpotDetailViewModel.UiAction.ChangeKLineInterval("1d"))
        // Switching to the 1d interval reloads the candles, so the list must differ from the copy
        // taken before.
        waitUntil { model.state.value.kLineData.second.toList() != candles }
        model.onAction(SpotDetailViewModel.UiAction.ChangeKLineMainImg("BOLL"))
        // Choosing BOLL a second time clears the main indicator, which is why kLineMainImg is
        // expected to read as an empty string.
        model.onAction(SpotDetailViewModel.UiAction.ChangeKLineMainImg("BOLL"))
        model.onAction(SpotDetailViewModel.UiAction.ChangeKLineDeputyImg("MACD"))
        waitUntil { model.state.value.curKLineDeputyImg == "MACD" }
        assertEquals("", AppConfig.Pref.kLineMainImg)
        assertEquals("MACD", AppConfig.Pref.kLineDeputyImg)
        // All three choices are written to AppConfig.Pref.
        assertEquals("1d", AppConfig.Pref.kLineInterval)
    }

    @Test
    fun historyListsOnlyTheChosenSide() {
        val model = trader()
        val placed = TestExchange.server.requests("orders/place")
        // Two market orders on opposite sides: side 2 spending 50, then side 1 for 0.0001. Each
        // wait lets one request finish before the next is sent.
        model.order(2, 2, "", "50")
        model.onAction(UiAction.DoTrade)
        waitUntil { TestExchange.server.requests("orders/place") == placed + 1 }
        model.order(1, 2, "", "0.0001")
        model.onAction(UiAction.DoTrade)
        waitUntil { TestExchange.server.requests("orders/place") == placed + 2 }
        val history = GlobalContext.get().get<SpotOrderViewModel>().endsWithTest()
        // The history is filtered to Sell. The expected list holds one item, of side 1, which is
        // the second order placed above.
        history.onAction(SpotOrderViewModel.UiAction.ChangeSide("Sell"))
        waitUntil { history.state.value.side == "Sell" }
        // A PagingDataPresenter that ignores its events still keeps a snapshot of the loaded
        // items, and that snapshot is all the test reads.
        val presenter = object : PagingDataPresenter<SpotOrder>() {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<SpotOrder>) {}
        }
        // collectFrom runs on the main dispatcher, and collectLatest restarts it for each new
        // PagingData that orderList emits.
        scope.launch(Dispatchers.Main) { history.orderList.collectLatest(presenter::collectFrom) }
        waitUntil { presenter.snapshot().items.isNotEmpty() }
        assertEquals(listOf(1), presenter.snapshot().items.map { it.side })
    }
}
