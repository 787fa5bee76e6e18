package com.solsalio.allin

import com.solsalio.allin.repository.AssetRepository
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.utils.ext.localized
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * M1/M5/S8 from the start: Markets, a pair's row, its detail's Buy or Sell opens the spot form on that pair and side;
 * S2/S4 there: a limit buy typed and confirmed rests in the open orders with its time, and Cancel gives the amount back.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SpotDetailJobsTest {

    private val server = TestExchange.server.also { TestExchange.url }
    private lateinit var app: ActivityController<MainActivity>

    @After
    fun close() = closeApp(app)

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun pairDetailsBuyAndSellOpenTheSpotFormOnThatSide() {
        runBlocking { registerNewUser() }
        app = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = app.get()
        fun tr(key: String) = ConfigHelper.state.value.translations[key] ?: key
        fun tapWhenShown(text: String, topmost: Boolean = false) {
            waitUntil(60) { activity.runFor(); activity.screenTexts().contains(text) }
            activity.tap(text, topmost)
        }
        // The home tab first, as a user sees it before tapping on.
        waitUntil(60) { activity.runFor(); activity.screenTexts().any { it.contains(tr("home_text_asset_total")) } }
        repeat(10) { activity.runFor() }
        // M1/M5/S8: Markets, its markets tab, a pair's row, then the detail's Buy or Sell opens the spot tab on that pair and side.
        for ((pair, button, form) in listOf(Triple("ETH/USDT", "spot_detail_btn_buy_long", "spot_text_buy"), Triple("SOL/USDT", "spot_detail_btn_sell_short", "spot_text_sell"))) {
            tapWhenShown(tr("main_nav_markets"))
            // The page's Markets tab, below its search field; the bottom bar's Markets reads the same.
            tapWhenShown(tr("market_pager_markets"), topmost = true)
            tapWhenShown(pair)
            tapWhenShown(tr(button))
            waitUntil { activity.runFor(); activity.screenTexts().contains("${tr(form)} ${pair.substringBefore("/")}") }
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun limitBuyTypedOnTheSpotFormRestsWithItsTimeAndIsCancelled() {
        val email = runBlocking { registerNewUser().also { server.deposit(it, "USDT", 600.0); AssetRepository().assetTransfer("USDT", "600", "FUNDING", "SPOT") } }
        app = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = app.get()
        activity.waitForText("home_text_asset_total")
        activity.tap("main_nav_markets".localized())
        activity.waitForText("market_pager_markets")
        activity.tap("market_pager_markets".localized(), topmost = true)
        activity.waitForText("BTC/USDT")
        activity.tap("BTC/USDT")
        activity.waitForText("spot_detail_btn_buy_long")
        activity.tap("spot_detail_btn_buy_long".localized())
        activity.waitForText("spot_text_max_buy")
        // The limit form: price, then amount; the confirmation sheet, then the open order with the year it was placed.
        activity.type("40000", fromLast = 1)
        activity.type("0.01")
        activity.tap("${"spot_text_buy".localized()} BTC")
        activity.waitForText("common_confirm")
        activity.tap("common_confirm".localized())
        val year = java.text.SimpleDateFormat("yyyy/").format(java.util.Date())
        waitUntil { activity.runFor(); activity.screenTexts().any { it.startsWith(year) } && server.balance(email, "SPOT", "USDT") == 200.0 }
        activity.tap("spot_text_cancel".localized())
        waitUntil { activity.runFor(); server.balance(email, "SPOT", "USDT") == 600.0 && activity.screenTexts().none { it.startsWith(year) } }
    }
}
