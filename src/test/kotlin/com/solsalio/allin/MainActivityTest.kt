package com.solsalio.allin

import android.Manifest
import com.solsalio.allin.ui.helper.ConfigHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import kotlinx.coroutines.runBlocking

/** H1: the splash loads the app's data from the exchange, retrying while the exchange fails; H2: the start shows the home dashboard; X3: it asks to post notifications. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {

    private val server = TestExchange.server.also { TestExchange.url }
    private lateinit var app: ActivityController<MainActivity>

    @After
    fun close() = closeApp(app)

    @Test
    fun splashLoadsTheAppData() {
        val recommended = server.requests("tickers/recommend")
        app = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The translations come first, the markets with the recommended pairs last.
        runUntil { server.requests("tickers/recommend") > recommended }
        assertEquals("Home", ConfigHelper.state.value.translations["main_nav_home"])
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun startShowsTheHomeDashboardWithTheExchangesData() {
        runBlocking { registerNewUser() }
        val banners = server.requests("static/banner/futures.png")
        app = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = app.get()
        // The splash hands over to the main screen; its home tab loads the notices, the hot topic and the banners.
        waitUntil(60) { activity.runFor(); activity.screenTexts().containsAll(listOf("New listing: DOGE-USDT spot trading is open", "BTC above 100,000 USDT at the end of the week?")) }
        assertEquals(listOf("main"), ConfigHelper.state.value.backQueue)
        // The pager shows the first active banner's picture, fetched from the stand-in.
        waitUntil { activity.runFor(); server.requests("static/banner/futures.png") > banners }
    }

    @Test
    fun startAsksToPostNotifications() {
        app = Robolectric.buildActivity(MainActivity::class.java).setup()
        // X3: on API 33 and later the start asks for the notification permission.
        runUntil { shadowOf(app.get()).lastRequestedPermission != null }
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(app.get()).lastRequestedPermission.requestedPermissions.toList())
    }

    @Test
    fun splashRetriesWhenTheServerFirstFails() {
        val translations = server.requests("get_translate")
        server.failNext("get_translate")
        app = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The first request fails; the splash asks again 1.5 s later and gets the translations.
        runUntil { server.requests("get_translate") >= translations + 2 }
        runUntil { ConfigHelper.state.value.translations["main_nav_home"] == "Home" }
    }
}
