/*
 * Opens a futures position for a newly registered and funded user through the repository. It then
 * checks that three actions each show one more dialog: sharing the open position, sharing the same
 * position after closing it, and opening a history filter menu. Dialog counts are taken relative
 * to the number already shown, so dialogs left over from setup do not skew them. Finally it picks
 * a filter option and waits for the view model to record the pick.
 */
package com.solsalio.allin

import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentActivity
import com.solsalio.allin.repository.AssetRepository
import com.solsalio.allin.repository.FuturesRepository
import com.solsalio.allin.ui.helper.FuturesHelper
import com.solsalio.allin.ui.page.futures.FuturesShareAction
import com.solsalio.allin.ui.page.futures.history.FuturesHistoryActionCallback
import com.solsalio.allin.ui.page.futures.history.FuturesHistoryFilterMenu
import com.solsalio.allin.ui.page.futures.history.FuturesHistoryShareAction
import com.solsalio.allin.ui.page.futures.history.FuturesHistoryViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** F13 and F16: an open position and a closed one open their share cards; a history filter opens its menu and its pick sets the filter. */
@RunWith(RobolectricTestRunner::class)
class FuturesShareHistoryTest {

    /**
     * JUnit makes a new test instance per test, so each test gets its own set-up FragmentActivity
     * to host the dialogs.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @After
    fun closeDialogs() {
        // Dismissing the dialogs and then idling the main looper lets the dismissals and any
        // posted work finish before the next test starts.
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun positionsShareAndHistoryFilters() {
        TestExchange.url
        val repository = FuturesRepository()
        val position = runBlocking {
            val email = registerNewUser()
            TestExchange.server.deposit(email, "USDT", 1000.0)
            AssetRepository().assetTransfer("USDT", "500", "FUNDING", "FUTURES")
            repository.doMarketOrder("BTCUSDT", 2, "0.01", null, 1, false, "", 1, "", 1)
            // single() throws unless the new user has exactly this one open position.
            repository.getPendingPosition().single()
        }
        // This baseline is the count every later assertion adds to.
        val shown = ShadowDialog.getShownDialogs().size
        FuturesShareAction(activity, activity, position, mutableStateOf(FuturesHelper.state.value))(12.5)
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size)
        val history = runBlocking {
            repository.doCloseMarketPosition(position.market, position.positionId, "0")
            // single() requires that the first page of up to 20 history entries holds only the
            // position just closed.
            repository.getPositionHistory(null, 1, 20).single()
        }
        FuturesHistoryShareAction(activity, activity, history, 0).invoke()
        assertEquals(shown + 2, ShadowDialog.getShownDialogs().size)
        // The position-type menu (mode 5) lists the view model's options; its pick (callback 1) sets that filter.
        val model = GlobalContext.get().get<FuturesHistoryViewModel>()
        FuturesHistoryFilterMenu(activity, mutableStateOf(model.state.value), model, 5).invoke()
        assertEquals(shown + 3, ShadowDialog.getShownDialogs().size)
        // Index 2 assumes the view model offers at least three position-type options.
        val isolated = model.state.value.positionTypeOptions[2]
        FuturesHistoryActionCallback(model, 1)(isolated)
        // The pick reaches state asynchronously, so this waits for it instead of asserting at
        // once.
        waitUntil { model.state.value.selectedPositionType == isolated }
    }
}
