package com.solsalio.allin

import android.widget.TextView
import com.solsalio.allin.repository.AssetRepository
import com.solsalio.allin.utils.ext.localized
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * From the start, the bottom bar's trade button: S5/S9 on the spot tab (two limit buys rest, the cancel-all sheet
 * gives the balance back, the spot order history lists both canceled with the day they were placed) and F3/F5/F16 on
 * the futures tab (a limit buy rests in the open orders, Cancel ends it, the futures history lists it with its day).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class TradeStartJobsTest {

    private val server = TestExchange.server.also { TestExchange.url }
    private lateinit var app: ActivityController<MainActivity>
    private val year = java.text.SimpleDateFormat("yyyy/").format(java.util.Date())

    @After
    fun close() = closeApp(app)

    /** A new user with 1000 USDT in [account], on the home tab, then the trade button (it opens futures first). */
    private fun tradeTab(account: String): String {
        val email = runBlocking { registerNewUser().also { server.deposit(it, "USDT", 1000.0); AssetRepository().assetTransfer("USDT", "1000", "FUNDING", account) } }
        app = Robolectric.buildActivity(MainActivity::class.java).setup()
        app.get().waitForText("home_text_asset_total")
        app.get().tapBetween("main_nav_markets".localized(), "main_nav_nexus".localized())
        app.get().waitForText("futures_order_confirmation_dialog_text_buy")
        return email
    }

    @Test
    fun spotOrdersCancelAllAndHistory() {
        val email = tradeTab("SPOT")
        val activity = app.get()
        // The trade button again opens the trade sheet, whose Spot opens the spot tab.
        activity.tapBetween("main_nav_markets".localized(), "main_nav_nexus".localized())
        activity.tap("main_nav_spot".localized())
        activity.waitForText("spot_text_max_buy")
        // A buy without a price is refused on the form.
        activity.type("0.01")
        activity.tap("${"spot_text_buy".localized()} BTC")
        assertEquals("Please enter the purchase price", (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString())
        for (price in listOf("30000", "31000")) {
            activity.type(price, fromLast = 1)
            activity.type("0.01")
            activity.tap("${"spot_text_buy".localized()} BTC")
            activity.waitForText("common_confirm")
            activity.tap("common_confirm".localized())
            activity.waitForText(year)
        }
        waitUntil { activity.runFor(); server.balance(email, "SPOT", "USDT") == 390.0 }
        activity.tap("spot_text_cancel_all".localized())
        activity.waitForText("spot_order_cancel_all_dialog_text_title")
        activity.tap("common_confirm".localized())
        waitUntil { activity.runFor(); server.balance(email, "SPOT", "USDT") == 1000.0 }
        // The header's last icon opens the order history: both orders, canceled, with this year's date.
        activity.tapIconRightOf("BTC/USDT")
        activity.waitForText("spot_order_text_status_canceled")
        assertEquals(2, activity.screenTexts().count { it.startsWith(year) })
    }

    @Test
    fun futuresLimitOrderCancelAndHistory() {
        val email = tradeTab("FUTURES")
        val activity = app.get()
        activity.type("30000", fromLast = 1)
        activity.type("0.01")
        activity.tap("futures_order_confirmation_dialog_text_buy".localized())
        activity.waitForText("common_confirm")
        activity.tap("common_confirm".localized())
        activity.waitForText("${"futures_text_open_orders".localized()}(1)")
        activity.tap("${"futures_text_open_orders".localized()}(1)")
        activity.tap("common_cancel".localized())
        activity.waitForText("${"futures_text_open_orders".localized()}(0)")
        waitUntil { activity.runFor(); server.balance(email, "FUTURES", "USDT") == 1000.0 }
        // The header's history icon (before the preferences): the canceled order with this year's date.
        activity.tapIconRightOf("BTCUSDT", 1)
        activity.waitForText("futures_history_text_title")
        activity.waitForText(year)
    }
}
