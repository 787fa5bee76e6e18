package com.solsalio.allin

import com.solsalio.allin.repository.AssetRepository
import com.solsalio.allin.ui.helper.ConfigHelper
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

/**
 * Jobs reached from the start by tapping, as a user does: the home toolbar opens the Mine page and its menu (A6, the
 * way to A8–A19 and ST1–ST7); the Assets tab opens the funding account (AS2), which deposits (AS4, AS5), and
 * transfers between own accounts (AS9), whose page then offers what is left (AS10); its history opens a deposit's
 * record, whose explorer link opens in the app's web page (AS11).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartJobsTest {

    private val server = TestExchange.server.also { TestExchange.url }
    private lateinit var app: ActivityController<MainActivity>

    @After
    fun close() = closeApp(app)

    /** Starts the app and taps [key] (a button or an account) on its Assets tab. */
    private fun fromTheAssetsTab(key: String): MainActivity {
        app = Robolectric.buildActivity(MainActivity::class.java).setup()
        return app.get().apply {
            waitForText("home_text_asset_total")
            tap("main_nav_assets".localized())
            waitForText(key)
            tap(key.localized())
        }
    }

    @Test
    fun homeToolbarOpensTheMinePageWhoseMenuLeadsOn() {
        runBlocking { registerNewUser() }
        app = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = app.get()
        activity.waitForText("home_text_asset_total")
        // The toolbar's right icon opens the Mine page: the profile header, then its menu.
        activity.tapTopRight()
        activity.waitForText("mine_menu_text_about")
        assertEquals("mine", ConfigHelper.state.value.backQueue.last())
        activity.tap("mine_menu_text_security_center".localized())
        activity.waitForText("security_menu_text_email")
    }

    @Test
    fun depositFromTheFundingAccountPicksACoinThenANetwork() {
        userWith(1.0)
        // AS2: the tab's Funding row opens the account's page: its total, actions and coins under their header.
        val activity = fromTheAssetsTab("asset_text_account_funding")
        activity.waitForText("asset_account_text_crypto")
        activity.tap("asset_account_btn_deposit".localized(), topmost = true)
        // The coin search of the deposit config: its popular coins, then every coin.
        activity.waitForText("Tether USD")
        activity.tap("Tether USD")
        activity.tap("asset_deposit_text_select_network".localized())
        activity.tap("TRON(TRC20)")
        // The deposit page of USDT on TRC20 shows the user's address there.
        val address = runBlocking { AssetRepository().getDepositAddress("USDT", "TRC20") }.single().address
        activity.waitForText(address)
    }

    @Test
    fun depositRecordOpensItsExplorerLinkInTheWebPage() {
        userWith(300.0)
        val activity = fromTheAssetsTab("asset_text_account_funding")
        // The history icon right of the account's total, then the deposit's row.
        activity.waitForText("asset_account_text_est_total")
        activity.tapIconRightOf("asset_account_text_est_total".localized())
        activity.waitForText("asset_bill_text_title")
        activity.tap("Deposit")
        activity.waitForText("asset_deposit_bill_detail_text_explorer")
        activity.tap("asset_deposit_bill_detail_text_explorer".localized())
        waitUntil { activity.runFor(); ConfigHelper.state.value.backQueue.last() == "web/{url}" }
    }

    @Test
    fun transferFromTheAssetsTabMovesBetweenOwnAccountsAndBothRecordsShow() {
        val email = userWith(80.0)
        val activity = fromTheAssetsTab("asset_btn_transfer")
        // Funding to spot, USDT: the typed amount stays and is sent.
        activity.waitForText("80 USDT")
        activity.type("25")
        activity.tap("common_confirm".localized())
        waitUntil { activity.runFor(); server.balance(email, "SPOT", "USDT") == 25.0 }
        assertEquals(55.0, server.balance(email, "FUNDING", "USDT"), 1e-9)
        val repository = AssetRepository()
        runBlocking {
            assertEquals(-25.0, repository.getAssetFlowList("USDT", null, null, 1, 20, System.currentTimeMillis() / 1000).first().amount, 1e-9)
            assertEquals(25.0, repository.getSpotAssetFlowList("USDT", null, 1, 20, null, null).first().change, 1e-9)
        }
        // AS10: the page's Available follows the transfer, also when Transfer is opened again.
        activity.waitForText("55 USDT")
        activity.onBackPressed(); repeat(15) { activity.runFor() }
        activity.tap("asset_btn_transfer".localized())
        activity.waitForText("55 USDT")
    }
}
