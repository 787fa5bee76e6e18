package com.solsalio.allin

import androidx.activity.ComponentActivity
import androidx.compose.foundation.rememberScrollState
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.net.ws.FlashWebSocketHelper
import com.solsalio.allin.repository.AssetRepository
import com.solsalio.allin.repository.CommonRepository
import com.solsalio.allin.ui.dialog.trades.flash.showFlashMarketBottomSheetDialog
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.helper.FlashHelper
import com.solsalio.allin.ui.helper.UserHelper
import com.solsalio.allin.ui.helper.SpotHelper
import com.solsalio.allin.ui.page.flash.FlashAction
import com.solsalio.allin.ui.page.flash.FlashPageSymbolEffect
import com.solsalio.allin.ui.page.flash.FlashViewModel
import com.solsalio.allin.ui.page.flash.PositionList
import com.solsalio.allin.ui.page.flash.order.FlashOrderViewModel
import com.solsalio.allin.ui.page.flash.send
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** FL1–FL5: the flash screen and its socket, buying an option, its settlement at expiry, the order history and the flash balance. */
@RunWith(RobolectricTestRunner::class)
class FlashJobsTest {

    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    private val server = TestExchange.server.also { TestExchange.url }
    @After
    fun endScreen() = stopViewModels()

    /** A logged-in account with [usdt] in its flash account, and the flash screen loaded on its first symbol (FL1). */
    private fun openScreen(usdt: Double): Pair<String, FlashViewModel> {
        val email = runBlocking { registerNewUser() }
        server.deposit(email, "USDT", usdt)
        runBlocking { AssetRepository().assetTransfer("USDT", usdt.toString(), "FUNDING", "OPTIONS") }
        // The spot pairs, which the app loads as it starts, name the flash symbols' coins.
        SpotHelper.onAction()
        runUntil { SpotHelper.viewState.value.tickers.isNotEmpty() }
        val model = GlobalContext.get().get<FlashViewModel>().endsWithTest()
        model.send(FlashAction.CONNECT)
        model.send(FlashAction.INIT)
        runUntil { model.state.value.tickerData != null && model.state.value.curFrequency != null }
        return email to model
    }

    @Test
    fun screenLoadsSymbolsAndFollowsTheSocketUntilLeft() {
        val (_, model) = openScreen(10.0)
        assertEquals(listOf("BTC", "ETH", "SOL", "DOGE"), model.state.value.symbolList.map { it.symbol })
        assertEquals(4, model.state.value.frequencyList.size)
        // The subscription answers with the chosen symbol's candles; leaving the screen closes the socket.
        runUntil { model.state.value.kLineData.second.isNotEmpty() }
        assertEquals("BTCUSDT", model.state.value.tickerData!!.symbol)
        model.send(FlashAction.DISCONNECT)
        assertNull(FlashWebSocketHelper.webSocket)
    }

    @Test
    fun positionsMoreIconOpensTheOrderHistory() {
        val (_, model) = openScreen(10.0)
        val pages = navOf("flash", "flash_order")
        compose.setContent { PositionList(rememberScrollState(), pages, model) }
        // With no open position, the header's more icon is the list's only control.
        compose.onNode(hasClickAction()).performClick()
        assertEquals("flash_order", pages.currentDestination?.route)
    }

    @Test
    fun symbolSheetSwitchesTheScreen() {
        val (_, model) = openScreen(10.0)
        ConfigHelper.onAction(ConfigHelper.UiAction.ChangeTranslations(runBlocking { CommonRepository().fetchTranslations() }))
        waitUntil { ConfigHelper.state.value.translations.isNotEmpty() }
        // The page's effect takes the sheet's pick to the view model.
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch { FlashPageSymbolEffect(model).invoke(this) }
        waitUntil { FlashHelper.eventFlow.subscriptionCount.value > 0 }
        compose.runOnUiThread { showFlashMarketBottomSheetDialog(compose.activity, model.state.value.symbolList) }
        compose.onNodeWithText("ETHUSDT").performClick()
        runUntil { model.state.value.tickerData?.symbol == "ETHUSDT" && model.state.value.spotTickerData?.to == "ETH" }
        scope.cancel()
    }

    @Test
    fun flashCallsNameTheUserInTheIdentifyHeader() {
        val email = runBlocking { registerNewUser() }
        server.deposit(email, "USDT", 20.0)
        runBlocking { AssetRepository().assetTransfer("USDT", "20", "FUNDING", "OPTIONS") }
        waitUntil { UserHelper.state.value.user?.email == email && ConfigHelper.state.value.identify == UserHelper.state.value.user!!.uid.toString() }
        // Without the session's token, the header alone names the caller.
        val token = AppConfig.Pref.token
        AppConfig.Pref.token = ""
        try {
            assertEquals(20.0, runBlocking { AssetRepository().getFlashAsset() }.available, 1e-9)
        } finally {
            AppConfig.Pref.token = token
        }
    }

    @Test
    fun optionIsBoughtSettledAtExpiryAndListed() {
        val (email, model) = openScreen(100.0)
        // FL2: a stake past the balance is refused; 50 USDT is staked on a rise.
        model.onAction(FlashViewModel.UiAction.ChangeAmount("500"))
        model.onAction(FlashViewModel.UiAction.DoTrade(1))
        model.onAction(FlashViewModel.UiAction.ChangeAmount("50"))
        model.onAction(FlashViewModel.UiAction.DoTrade(1))
        runUntil { model.state.value.positionList.size == 1 }
        assertEquals(49.9, server.balance(email, "OPTIONS", "USDT"), 1e-9)
        // FL5: the flash balance as the assets show it.
        runUntil { AssetsHelper.state.value.flashAsset?.available == 49.9 }
        // FL3: at expiry the stand-in settles the option at the price then.
        val position = model.state.value.positionList.single()
        assertEquals(1, position.frequency.unit)
        server.passTime(position.frequency.frequency + 1L)
        model.onAction(FlashViewModel.UiAction.LoadPosition)
        runUntil { model.state.value.positionList.isEmpty() }
        // FL4: the order history holds it with its result, paid into the balance when won.
        val history = GlobalContext.get().get<FlashOrderViewModel>()
        history.onAction(FlashOrderViewModel.UiAction.LoadData)
        runUntil { history.state.value.positionList.isNotEmpty() }
        val settled = history.state.value.positionList.single()
        assertEquals(position.id, settled.id)
        assertTrue(settled.closing != null)
        assertEquals(49.9 + if (settled.isWin) 50 + settled.profitAmount else 0.0, server.balance(email, "OPTIONS", "USDT"), 1e-6)
    }
}
