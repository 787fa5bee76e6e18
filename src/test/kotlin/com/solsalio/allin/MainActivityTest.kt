package com.solsalio.allin

import android.os.Looper
import com.solsalio.allin.ui.helper.ConfigHelper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {

    @Test
    fun startsOnTheSplashScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        // The splash fades its icon in over two seconds.
        repeat(30) {
            looper.idleFor(Duration.ofMillis(100))
            if (ConfigHelper.state.value.backQueue.isEmpty()) Thread.sleep(20)
        }
        assertEquals(listOf("splash"), ConfigHelper.state.value.backQueue)
        val shot = activity.drawWindow()
        // The splash's dark backdrop fills the screen, its icon sits in the middle.
        assertEquals(0xFF0F1211.toInt(), shot.getPixel(4, shot.height / 2))
        assertEquals(0xFF1EC87A.toInt(), shot.getPixel(shot.width / 2, shot.height / 2))
    }
}
