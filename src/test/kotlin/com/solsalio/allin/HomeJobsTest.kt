/*
 * Drives the home dashboard's view model, its banner and help-centre navigation actions, and
 * ConfigHelper's region and version checks against TestExchange's server. Assertions land on view
 * state, navigation back stacks and dialogs counted through Robolectric's ShadowDialog. Loads are
 * asynchronous, so each test polls with waitUntil before asserting. ConfigHelper and the
 * Koin-provided view model outlive a single test, so dialog checks compare against a count taken
 * just before acting, and the @After step puts the published version back to the installed one.
 */
package com.solsalio.allin

import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentActivity
import com.solsalio.allin.data.Banner
import com.solsalio.allin.ui.dialog.trades.futures.BannerClickHandler
import com.solsalio.allin.ui.dialog.update.showVersionUpdateAlertDialog
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.page.home.HomeNavigationAction
import com.solsalio.allin.ui.page.home.HomeViewModel
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Home jobs: dashboard (H2), banner links (H3), region notice (H5), help centre (H6), update prompt (H8). The helpers load as
 * MainActivity starts them; the dialogs open on a plain activity, without the app's screens.
 */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {

    /**
     * TestExchange.url is evaluated only for its side effect, before any test reaches the server.
     */
    private val server = TestExchange.server.also { TestExchange.url }
    /**
     * JUnit builds a new instance per test, so each test gets its own set-up activity to host its
     * dialogs.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @After
    fun closeDialogs() {
        // Republishes 1.1.12 as not forced, so a later version check no longer sees the 1.1.13
        // release that newerForcedVersionIsOfferedAndCannotBeDismissed publishes.
        server.publishVersion("1.1.12", false)
        // A shown dialog's Compose frames keep the looper busy; closed, they leave none pending.
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun dashboardLoadsBannersNoticesAndTopic() {
        val model = GlobalContext.get().get<HomeViewModel>()
        // refresh returns before its loads finish; the wait below polls the view state until the
        // topic and the notices are in.
        model.refresh()
        waitUntil { model.viewState.value.guessTopic != null && model.viewState.value.announcements.isNotEmpty() }
        // Only active banners, in their sort order.
        assertEquals(listOf("tradeapp://futures", "tradeapp://spot", "tradeapp://market"), model.viewState.value.bannerList.map { it.detailUrl })
    }

    @Test
    fun bannerLinksOpenTheirPages() {
        val model = GlobalContext.get().get<HomeViewModel>()
        model.refresh()
        waitUntil { model.viewState.value.bannerList.isNotEmpty() }
        val state = mutableStateOf(model.viewState.value)
        val tabs = navOf("home", "market", "spot", "futures")
        val pages = navOf("main", "spot_detail/{symbol}", "web/{url}")
        BannerClickHandler(state.value.bannerList.indexOfFirst { it.detailUrl == "tradeapp://market" }, tabs, pages, state)()
        assertEquals("market", tabs.currentDestination?.route)
        // A pair link opens its detail page upper-cased; any other link opens in the web page.
        state.value = state.value.copy(bannerList = listOf(Banner(1, "", "tradeapp://spot_detail?market=eth-usdt", 1, 1), Banner(2, "", "https://example.org/a b", 2, 1)))
        BannerClickHandler(0, tabs, pages, state)()
        // The link's market=eth-usdt becomes the symbol argument ETH-USDT.
        assertEquals("ETH-USDT", pages.currentBackStackEntry?.arguments?.getString("symbol"))
        BannerClickHandler(1, tabs, pages, state)()
        assertEquals("https://example.org/a b", pages.currentBackStackEntry?.arguments?.getString("url"))
    }

    @Test
    fun supportIconOpensTheHelpCentreInTheWebPage() {
        val pages = navOf("main", "web/{url}")
        // Index 0 is the support icon, which puts the help-centre URL into the web page's url
        // argument.
        HomeNavigationAction(pages, 0)()
        assertEquals("https://support.trading-desk.example/en/", pages.currentBackStackEntry?.arguments?.getString("url"))
    }

    @Test
    fun regionNoticeShowsOnceInARestrictedRegion() {
        // Only a caller in a restricted region gets region data.
        server.placeCaller("IR")
        ConfigHelper.onAction(ConfigHelper.UiAction.InitData(activity))
        waitUntil { ConfigHelper.state.value.ipData != null }
        // ipData has already been captured from the IR lookup, so moving the caller back does not
        // change what onIpChanged receives.
        server.placeCaller("SG")
        val ipData = ConfigHelper.state.value.ipData!!
        val shown = ShadowDialog.getShownDialogs().size
        ConfigHelper.onIpChanged(activity, ipData)
        // The same data passed a second time must not add a second dialog, hence shown + 1 below.
        ConfigHelper.onIpChanged(activity, ipData)
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size)
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable)
    }

    @Test
    fun newerForcedVersionIsOfferedAndCannotBeDismissed() {
        // The installed version is no update.
        ConfigHelper.onAction(ConfigHelper.UiAction.LoadVersion)
        waitUntil { ConfigHelper.state.value.versionInfo?.version == "1.1.12" }
        // The first load reports 1.1.12, the installed version, with isHasNew false.
        assertFalse(ConfigHelper.state.value.versionInfo!!.isHasNew)
        server.publishVersion("1.1.13", true)
        ConfigHelper.onAction(ConfigHelper.UiAction.LoadVersion)
        waitUntil { ConfigHelper.state.value.versionInfo?.version == "1.1.13" }
        val versionInfo = ConfigHelper.state.value.versionInfo!!
        assertTrue(versionInfo.isHasNew && versionInfo.isForceUpdate)
        // The dialog is built from the forced versionInfo and shown directly, so the check is on
        // its cancelable flag rather than on any start-up flow.
        showVersionUpdateAlertDialog(activity, activity, versionInfo).show()
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable)
    }
}
