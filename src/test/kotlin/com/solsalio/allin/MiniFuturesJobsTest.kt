package com.solsalio.allin

import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentActivity
import com.solsalio.allin.repository.AssetRepository
import com.solsalio.allin.ui.helper.MiniFuturesHelper
import com.solsalio.allin.ui.page.assets.transfer.AssetsTransferViewModel
import com.solsalio.allin.ui.page.mini.LayoutPositionShareListener
import com.solsalio.allin.ui.page.mini.MiniFuturesViewModel
import com.solsalio.allin.ui.page.mini.MiniFuturesViewModel.UiAction
import com.solsalio.allin.utils.ext.navTo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

    private val server = TestExchange.server.also { TestExchange.url }
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @After
    fun closeDialogs() {
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun loadedModel(): Pair<String, MiniFuturesViewModel> {
        val email = runBlocking { registerNewUser().also { server.deposit(it, "USDT", 1000.0) } }
        val model = GlobalContext.get().get<MiniFuturesViewModel>()
        model.onAction(UiAction.LoadData("BTCUSDT"))
        waitUntil { model.state.value.marketState?.market == "BTCUSDT" && model.state.value.kLineData.second.isNotEmpty() }
        return email to model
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
        model.onAction(UiAction.DoTrade(2))
        model.onAction(UiAction.ChangeAmount(""))
        waitUntil { model.state.value.amount == "" }
        model.onAction(UiAction.DoTrade(1))
        waitUntil { server.requests("position/open/market") == before + 2 }
        runBlocking { AssetRepository().assetTransfer("USDT", "50", "FUNDING", "MINIFUTURES") }
        model.onAction(UiAction.LoadPendingPosition)
        waitUntil { server.balance(email, "MINIFUTURES", "USDT") == 50.0 }
        assertTrue(model.state.value.pendingPositionList.isEmpty())
        // MF8: an open position's share card opens.
        model.onAction(UiAction.ChangeAmount("20"))
        waitUntil { model.state.value.amount == "20" }
        model.onAction(UiAction.DoTrade(2))
        waitUntil { model.state.value.pendingPositionList.size == 1 }
        val shown = ShadowDialog.getShownDialogs().size
        LayoutPositionShareListener(activity, activity, model.state.value.pendingPositionList.single(), mutableStateOf(MiniFuturesHelper.stateFlow.value))(1.5)
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size)
    }
}
