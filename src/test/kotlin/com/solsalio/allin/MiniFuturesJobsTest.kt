/*
 * Drives the mini futures view model, the transfer view model and a few Compose pages against the
 * test exchange server. It checks each outcome on the server's balances and request counts as well
 * as in the models' state. Each test starts from loadedModel, which gives a fresh user 1000 USDT
 * and waits until the BTCUSDT market, its candles and its trade data have loaded. After each
 * action the test waits for the state that action should produce before it sends the next one.
 * Dialogs opened by share actions are counted through Robolectric's ShadowDialog and dismissed
 * after each test, before the view models are stopped.
 */
package com.solsalio.allin

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import com.solsalio.allin.repository.AssetRepository
import com.solsalio.allin.repository.MiniFuturesRepository
import com.solsalio.allin.ui.helper.MiniFuturesHelper
import com.solsalio.allin.ui.page.assets.transfer.AssetsTransferViewModel
import com.solsalio.allin.ui.page.mini.LayoutPositionCloseTips
import com.solsalio.allin.ui.page.mini.MiniFuturesViewModel
import com.solsalio.allin.ui.page.mini.MiniFuturesViewModel.UiAction
import com.solsalio.allin.ui.page.mini.order.MiniFuturesOrderPage
import com.solsalio.allin.ui.page.mini.order.detail.MiniFuturesOrderDetailPage
import com.solsalio.allin.utils.formatDecimal
import com.solsalio.allin.utils.ext.navTo
import dev.shreyaspatil.capturable.controller.CaptureController
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Mini futures: the screen's data (MF1), open, leverage and close (MF2–MF4), market switch and favourites (MF5), share (MF8), transfer in (MF9). */
@RunWith(RobolectricTestRunner::class)
class MiniFuturesJobsTest {

    /**
     * Supplies compose.activity, on which the close tips sheet is shown, and the content host for
     * the order and detail pages.
     */
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * Reading TestExchange.url is done only for its getter's side effect; its value is discarded,
     * and the server object is what the tests query.
     */
    private val server = TestExchange.server.also { TestExchange.url }
    /**
     * A FragmentActivity that has been set up, handed to the order page and to sharePosition where
     * an activity is required.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @After
    fun closeDialogs() {
        // Share tests leave their sheets open; dismissing them keeps the shown-dialog counts of
        // the next test starting from a known set.
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        // Gives the dismissals and any posted work one second of the main looper's clock to run
        // before the view models are stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        stopViewModels()
    }

    /**
     * Returns the new user's email and a loaded model; the deposit is made before the model loads,
     * so the funding account already holds the 1000 USDT.
     */
    private fun loadedModel(): Pair<String, MiniFuturesViewModel> {
        val email = runBlocking { registerNewUser().also { server.deposit(it, "USDT", 1000.0) } }
        val model = GlobalContext.get().get<MiniFuturesViewModel>().endsWithTest()
        model.onAction(UiAction.LoadData("BTCUSDT"))
        // All three parts are needed: the market name, at least one candle in kLineData.second,
        // and the latest trade; DoTrade is sent only once they have come.
        waitUntil { model.state.value.marketState?.market == "BTCUSDT" && model.state.value.kLineData.second.isNotEmpty() && model.state.value.marketTrade != null }
        return email to model
    }

    @Test
    fun transferOpenAndClosePositions() {
        val (email, model) = loadedModel()
        // MF9: the available row's shortcut (its route) opens the transfer into mini futures, which moves the money.
        val nav = navOf("mini_futures", "assets_transfer/{transferType}/{coinName}")
        // The coin falls back to USDT when marketData or its money is null.
        nav.navTo("assets_transfer", "FUNDING_MINIFUTURES", model.state.value.marketData?.money ?: "USDT")
        // The arguments are read back from the back stack entry, so the transfer below runs on
        // what the route carried; the !! fails the test if navigation did not happen.
        val args = nav.currentBackStackEntry!!.arguments!!
        val transfer = GlobalContext.get().get<AssetsTransferViewModel>()
        transfer.onAction(AssetsTransferViewModel.UiAction.ChangeTransferType(args.getString("transferType")!!))
        transfer.onAction(AssetsTransferViewModel.UiAction.ChangeCoinName(args.getString("coinName")!!))
        transfer.onAction(AssetsTransferViewModel.UiAction.ChangeAmount("300"))
        // Submit must see the type and amount already set; the wait makes sure both actions have
        // been applied.
        waitUntil { transfer.state.value.amount == "300" && transfer.state.value.transferType == "FUNDING_MINIFUTURES" }
        transfer.onAction(AssetsTransferViewModel.UiAction.Submit)
        // An exact 300.0 holds because the account is new: 1000 in funding, 300 moved, nothing in
        // mini futures before.
        waitUntil { server.balance(email, "MINIFUTURES", "USDT") == 300.0 }
        // MF4 and MF2: a long of 100 USDT at 5x takes its margin from the mini futures balance.
        model.onAction(UiAction.ChangeLeverage(5))
        model.onAction(UiAction.ChangeAmount("100"))
        // Waits so that DoTrade reads leverage 5 and amount 100 rather than the defaults.
        waitUntil { model.state.value.amount == "100" && model.state.value.leverage == 5 }
        model.onAction(UiAction.DoTrade(2))
        waitUntil { model.state.value.pendingPositionList.size == 1 }
        val position = model.state.value.pendingPositionList.single()
        assertEquals("5", position.leverage)
        // The quantity is rounded down to the market's precision, so the margin is a little under 100; the fee comes on top.
        assertTrue(position.marginAmount in 95.0..100.0)
        // With a margin m of, say, 98, the balance must drop below 300 − 98 = 202, which holds
        // only once the fee has been charged on top of the margin.
        waitUntil { server.balance(email, "MINIFUTURES", "USDT") < 300 - position.marginAmount }
        // MF3: the close tips sheet's confirm closes it; margin and profit settle back.
        server.setPrice("mini", "BTCUSDT", position.openPrice * 1.01)
        // Builds the close tips sheet for this position and shows it at once by invoking the
        // result; this runs on the UI thread because it creates views.
        compose.runOnUiThread { LayoutPositionCloseTips(compose.activity, model, position)() }
        compose.onNodeWithText("Confirm").performClick()
        waitUntil { model.state.value.pendingPositionList.isEmpty() }
        // The balance rises above the 300 transferred only if the margin came back together with a
        // net profit.
        waitUntil { server.balance(email, "MINIFUTURES", "USDT") > 300.0 }
    }

    @Test
    fun closedPositionCardSharesAndItsDetailShowsTheMargin() {
        val (_, model) = loadedModel()
        // Funds mini futures straight through the repository, skipping the transfer screen that
        // the first test covers.
        runBlocking { AssetRepository().assetTransfer("USDT", "100", "FUNDING", "MINIFUTURES") }
        model.onAction(UiAction.ChangeAmount("50"))
        waitUntil { model.state.value.amount == "50" }
        model.onAction(UiAction.DoTrade(2))
        waitUntil { model.state.value.pendingPositionList.size == 1 }
        // Closes through the model, without the tips sheet, so that exactly one closed position
        // exists for the history.
        model.onAction(UiAction.DoClose(model.state.value.pendingPositionList.single()))
        waitUntil { model.state.value.pendingPositionList.isEmpty() }
        // The first page of ten history entries, with a null first argument; single() fails if the
        // close was not recorded exactly once.
        val history = runBlocking { GlobalContext.get().get<MiniFuturesRepository>().getPositionHistory(null, 1, 10) }.single()
        // Switches the composed content from the order list to the detail page without navigating.
        val detail = mutableStateOf(false)
        val pages = navOf("mini_futures_order", "mini_futures_order_detail/{positionHistory}")
        // The detail page takes its activity from the app's MainActivity.
        val main = Robolectric.buildActivity(MainActivity::class.java).get()
        compose.setContent {
            CompositionLocalProvider(LocalActivity provides main) {
                if (detail.value) MiniFuturesOrderDetailPage(history) else MiniFuturesOrderPage(pages, activity, activity)
            }
        }
        // MF6 and MF8: the card's share icon, just after its leverage tag, opens the share sheet.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("${history.leverage}X").fetchSemanticsNodes().isNotEmpty() }
        val tag = compose.onNodeWithText("${history.leverage}X").fetchSemanticsNode().boundsInRoot
        val shown = ShadowDialog.getShownDialogs().size
        // The share icon has no text, so it is tapped by position: 14 dp right of the tag's right
        // edge, at the tag's vertical centre.
        compose.onRoot().performTouchInput { click(Offset(tag.right + 14.dp.toPx(), tag.center.y)) }
        compose.waitForIdle()
        // Exactly one new dialog must appear; zero or two fails the test.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size)
        // MF7: the detail's margin row shows the position's margin, not its entry price.
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        detail.value = true
        // Uses the market's money precision so that the expected text matches how the page formats
        // the margin; it falls back to 4 when the market has no config.
        val prec = MiniFuturesHelper.stateFlow.value.marketConfigList.firstOrNull { it.name == history.market }?.moneyPrec ?: 4
        compose.onNodeWithText(history.marginAmount.formatDecimal(maxDigits = prec)).assertExists()
    }

    @Test
    fun marketSwitchFavouritesShareAndRefusals() {
        val (email, model) = loadedModel()
        // MF5: a favourite is kept on the exchange.
        MiniFuturesHelper.onAction(MiniFuturesHelper.UiAction.DoCollectMarket("ETHUSDT"))
        waitUntil { MiniFuturesHelper.stateFlow.value.favoritesList.contains("ETHUSDT") }
        // Refused: no money in the mini futures account, then an empty amount.
        val before = server.requests("position/open/market")
        model.onAction(UiAction.ChangeAmount("100"))
        waitUntil { model.state.value.amount == "100" }
        // The mini futures account still holds 0, because the 1000 USDT sits in funding.
        model.onAction(UiAction.DoTrade(2))
        model.onAction(UiAction.ChangeAmount(""))
        waitUntil { model.state.value.amount == "" }
        model.onAction(UiAction.DoTrade(1))
        // Both orders reach the server, so neither is blocked in the app; the refusal comes from
        // the exchange.
        waitUntil { server.requests("position/open/market") == before + 2 }
        runBlocking { AssetRepository().assetTransfer("USDT", "50", "FUNDING", "MINIFUTURES") }
        model.onAction(UiAction.LoadPendingPosition)
        // The balance is exactly the 50 transferred, so the refused orders took no margin.
        waitUntil { server.balance(email, "MINIFUTURES", "USDT") == 50.0 }
        assertTrue(model.state.value.pendingPositionList.isEmpty())
        // MF8: an open position's share card opens.
        model.onAction(UiAction.ChangeAmount("20"))
        waitUntil { model.state.value.amount == "20" }
        model.onAction(UiAction.DoTrade(2))
        waitUntil { model.state.value.pendingPositionList.size == 1 }
        val shown = ShadowDialog.getShownDialogs().size
        // Opens the share card for the open position directly on the model, passing the set-up
        // activity in both activity slots.
        model.sharePosition(activity, activity, CaptureController(), model.state.value.pendingPositionList.single(), 1.5)
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size)
    }
}
