package com.solsalio.allin

import android.os.Looper
import com.solsalio.allin.ui.helper.ConfigHelper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** H1: the splash loads the app's data from the exchange, retrying while the exchange fails. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {

    private val server = TestExchange.server.also { TestExchange.url }
    private val looper = shadowOf(Looper.getMainLooper())

    @Test
    fun splashLoadsTheAppData() {
        val recommended = server.requests("tickers/recommend")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The translations come first, the markets with the recommended pairs last.
        waitUntil(20) { server.requests("tickers/recommend") > recommended }
        assertEquals("Home", ConfigHelper.state.value.translations["main_nav_home"])
    }

    @Test
    fun splashRetriesWhenTheServerFirstFails() {
        val translations = server.requests("get_translate")
        val recommended = server.requests("tickers/recommend")
        server.failNext("get_translate")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitUntil(20) { server.requests("get_translate") > translations }
        // The retry comes 1.5 s after the failure, and this time the markets load too.
        repeat(40) { looper.idleFor(Duration.ofMillis(100)); Thread.sleep(50) }
        waitUntil(20) { server.requests("tickers/recommend") > recommended }
        assertTrue(server.requests("get_translate") >= translations + 2)
    }
}
