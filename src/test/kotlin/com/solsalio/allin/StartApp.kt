package com.solsalio.allin

import com.solsalio.allin.ui.helper.ConfigHelper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import kotlinx.coroutines.runBlocking

/**
 * The start command (see README): the app against the exchange stand-in, under Robolectric.
 * Not a test; run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A phone's screen: the home dashboard does not fit Robolectric's default 320 x 470 dp.
@Config(qualifiers = "w411dp-h891dp")
class StartApp {

    @Test
    fun start() {
        println("exchange stand-in at ${TestExchange.url}")
        // A user who has signed up sees the whole dashboard: banners and the notice bar show to signed-in users only.
        println("signed in as ${runBlocking { registerNewUser() }}")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val seconds = System.getProperty("start.seconds")?.toIntOrNull() ?: 20
        // The app's own work runs on real threads, its clock, frames and layout on Robolectric's looper.
        repeat(seconds * 10) {
            activity.runFor(100)
            Thread.sleep(30)
        }
        println("screen: ${ConfigHelper.state.value.backQueue}")
        activity.screenTexts().forEach { println("text: $it") }
        val file = activity.drawWindow().savePng("target/start.png")
        println("screenshot: ${file.absolutePath}")
    }
}
