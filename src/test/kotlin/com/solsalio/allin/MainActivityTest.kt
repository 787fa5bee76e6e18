package com.solsalio.allin

import com.solsalio.allin.ui.helper.ConfigHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

/** H1: the splash loads the app's data from the exchange, retrying while the exchange fails. */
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
    fun splashRetriesWhenTheServerFirstFails() {
        val translations = server.requests("get_translate")
        server.failNext("get_translate")
        app = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The first request fails; the splash asks again 1.5 s later and gets the translations.
        runUntil { server.requests("get_translate") >= translations + 2 }
        runUntil { ConfigHelper.state.value.translations["main_nav_home"] == "Home" }
    }
}
