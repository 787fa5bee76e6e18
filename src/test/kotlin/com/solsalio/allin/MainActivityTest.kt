package com.solsalio.allin

import android.os.Looper
import com.solsalio.allin.ui.helper.ConfigHelper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

/** H1: the splash loads the app's data from the exchange, retrying while the exchange fails. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {

    private val server = TestExchange.server.also { TestExchange.url }
    private val looper = shadowOf(Looper.getMainLooper())
    private lateinit var app: ActivityController<MainActivity>

    /**
     * Compose's UI dispatcher outlives a test; a frame it has asked for when the looper is reset
     * never comes, and the next test's activity would get none. Closing the activity and running
     * the frames it asked for leaves none pending.
     */
    @After
    fun closeApp() {
        app.pause().stop().destroy()
        looper.idleFor(Duration.ofSeconds(1))
    }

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

    /** Runs the app on Robolectric's clock (its frames start the splash's work) until [done] holds; fails after 30 s. */
    private fun runUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(30)
        }
    }
}
