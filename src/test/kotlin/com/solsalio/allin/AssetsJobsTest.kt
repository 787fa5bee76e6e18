/*
 * Renders asset pages in Compose with a manual clock and checks totals, hiding, a coin's deposit
 * and withdraw navigation, and deposit addresses per network, using balances from
 * TestExchange.server. page() turns off automatic clock advance, so every step that changes the
 * screen moves the clock 500 ms itself. Waits read AssetsHelper.state until the data has loaded,
 * and the clock then moves again so the page recomposes. Hiding balances is a stored toggle, so
 * showBalances turns it back off after each test.
 */
package com.solsalio.allin

import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.solsalio.allin.ui.common.LocalMainPageNavController
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.helper.getTokenBalance
import com.solsalio.allin.ui.page.assets.AssetsPage
import com.solsalio.allin.ui.page.assets.AssetsViewModel
import com.solsalio.allin.ui.page.assets.account.AssetsAccountDepositNav
import com.solsalio.allin.ui.page.assets.account.AssetsAccountPage
import com.solsalio.allin.ui.page.assets.deposit.detail.AssetsDepositDetailViewModel
import com.solsalio.allin.utils.ext.localized
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** Asset overview (AS1), an account's page (AS2), the coin sheet (AS3), deposit address per network (AS5; picking the coin and network from the Assets tab is in MainActivityTest). */
@RunWith(RobolectricTestRunner::class)
class AssetsJobsTest {

    /**
     * Hosts content in a plain ComponentActivity; page() supplies the nav controllers the asset
     * pages read.
     */
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * Reads TestExchange.url for its effect alone while keeping the server for deposits.
     */
    private val server = TestExchange.server.also { TestExchange.url }

    @After
    fun showBalances() {
        // The toggle flips the stored setting, so it runs only when hiding is on; running it
        // unconditionally would hide balances for the next test.
        if (AssetsHelper.state.value.isHideAssetInfo) runBlocking { AssetsHelper.onAction(AssetsHelper.UiAction.ToggleHideAssetInfo) }
    }

    private fun page(nav: androidx.navigation.NavHostController, content: @androidx.compose.runtime.Composable () -> Unit) {
        // The coin icons' placeholder shimmer never settles, so the test moves the clock itself.
        compose.mainClock.autoAdvance = false
        // The same controller serves as both the app-wide and the main-page navigator, so
        // navigation from either shows on nav.
        compose.setContent { CompositionLocalProvider(LocalNavController provides nav, LocalMainPageNavController provides nav, content = content) }
        compose.mainClock.advanceTimeBy(500)
    }

    @Test
    fun overviewShowsTheTotalAndHidesIt() {
        val email = runBlocking { registerNewUser() }
        server.deposit(email, "USDT", 250.0)
        val model = GlobalContext.get().get<AssetsViewModel>()
        page(navOf("assets", "assets_bill/{billType}")) { AssetsPage(model) }
        // The total comes from a network load, so the test waits on helper state before moving the
        // clock again to render it.
        waitUntil { AssetsHelper.state.value.assets?.totalAsset?.firstOrNull()?.total == 250.0 }
        compose.mainClock.advanceTimeBy(500)
        // 250.0 is shown with two decimals, and it can appear in more than one node, so only the
        // first is checked.
        compose.onAllNodesWithText("250.00").onFirst().assertExists()
        runBlocking { AssetsHelper.onAction(AssetsHelper.UiAction.ToggleHideAssetInfo) }
        compose.mainClock.advanceTimeBy(500)
        compose.onAllNodesWithText("250.00").assertCountEquals(0)
        // Hidden amounts show as five stars, and the setting is also stored in AppConfig.Pref.
        compose.onAllNodesWithText("*****").onFirst().assertExists()
        assertEquals(true, com.solsalio.allin.config.AppConfig.Pref.isAssetHidden)
    }

    @Test
    fun accountPageListsItsCoinsAndOpensTheDeposit() {
        userWith(40.0)
        val nav = navOf("assets_account/{accountType}", "assets_deposit/{coinName}")
        page(nav) { AssetsAccountPage("FUNDING", nav) }
        // With the clock stopped, one 500 ms step is enough for the account's coin rows to appear.
        compose.onNodeWithText("USDT").assertExists()
        // The coin row's deposit button (the row sits below the screen's edge here).
        AssetsAccountDepositNav(nav, AssetsHelper.state.value.fundingAssets.first { it.tokenName == "USDT" })()
        // The deposit route takes the coin name as its coinName argument.
        assertEquals("USDT", nav.currentBackStackEntry?.arguments?.getString("coinName"))
    }

    @Test
    fun coinSheetOffersTheCoinsActions() {
        userWith(30.0)
        val nav = navOf("assets", "assets_withdraw/{coinName}")
        page(nav) { AssetsPage(GlobalContext.get().get()) }
        // Opens the coins tab by its translated label, then the first USDT row, then the sheet's
        // withdraw entry, moving the clock after each click so the next view can appear.
        compose.onNodeWithText("asset_pager_assets".localized()).performClick()
        compose.mainClock.advanceTimeBy(500)
        compose.onAllNodesWithText("USDT").onFirst().performClick()
        compose.mainClock.advanceTimeBy(500)
        compose.onNodeWithText("asset_coin_dialog_text_withdraw".localized()).performClick()
        assertEquals("USDT", nav.currentBackStackEntry?.arguments?.getString("coinName"))
    }

    @Test
    fun depositAddressIsKeptPerNetworkAndCreditsTheDeposit() {
        val email = userWith(1.0)
        val token = AssetsHelper.state.value.depositConfig!!.token.first { it.tokenName == "USDT" }
        val model = GlobalContext.get().get<AssetsDepositDetailViewModel>()
        // Index 0 picks the coin's first network; the address loads asynchronously, hence the
        // wait.
        model.onAction(AssetsDepositDetailViewModel.UiAction.InitData(token, 0))
        waitUntil { model.state.value.depositAddress != null }
        val first = model.state.value.depositAddress!!
        assertEquals(token.chain[0].chainName, first.chainName)
        model.onAction(AssetsDepositDetailViewModel.UiAction.ChangeNetworkIndex(token, 1))
        // The wait needs both the index and the address's chain to change, so it does not pass on
        // the first network's address still in state.
        waitUntil { model.state.value.curNetworkIndex == 1 && model.state.value.depositAddress?.chainName == token.chain[1].chainName }
        assertNotEquals(first.address, model.state.value.depositAddress!!.address)
        model.onAction(AssetsDepositDetailViewModel.UiAction.ChangeNetworkIndex(token, 0))
        waitUntil { model.state.value.curNetworkIndex == 0 && model.state.value.depositAddress?.chainName == first.chainName }
        // Going back to the first network gives the same address as before, not a new one.
        assertEquals(first.address, model.state.value.depositAddress!!.address)
        server.deposit(email, "USDT", 12.5, first.chainName)
        runBlocking { AssetsHelper.onAction(AssetsHelper.UiAction.LoadAssetData) }
        // The 1.0 from userWith plus the 12.5 deposit gives 13.5; the tolerance absorbs
        // floating-point error.
        assertEquals(13.5, getTokenBalance("USDT"), 1e-9)
    }
}
