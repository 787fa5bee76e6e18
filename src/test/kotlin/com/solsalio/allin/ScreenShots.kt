package com.solsalio.allin

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.getAllSemanticsNodes
import java.io.File

/** Draws the activity's window as it shows now. */
fun Activity.drawWindow(): Bitmap {
    val view = window.decorView
    val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    return bitmap
}

fun Bitmap.savePng(path: String): File {
    val file = File(path)
    file.parentFile?.mkdirs()
    file.outputStream().use { compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file
}

private fun roots(view: android.view.View): List<androidx.compose.ui.node.RootForTest> = when (view) {
    is androidx.compose.ui.node.RootForTest -> listOf(view)
    is android.view.ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
    else -> emptyList()
}

/**
 * Lays out what the activity's Compose content has pending, as a device's next frame would: Robolectric draws no
 * frames, and a screen that is composed while it is measured (a navigation host's page) comes in only then.
 */
fun Activity.layOut() = roots(window.decorView).forEach { it.measureAndLayoutForTest() }

/**
 * Moves Robolectric's clock on by [millis] and runs one frame of what is due, then lays it out; the home page's
 * animations ask for a frame each 16 ms, which one by one would take a slow machine minutes.
 */
fun Activity.nextFrame(millis: Long = 100) {
    org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(millis))
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
    layOut()
}

/** The texts that the activity's Compose content shows now, in layout order. */
fun Activity.screenTexts(): List<String> {
    return roots(window.decorView).flatMap { root ->
        // Lays out what is pending first: nodes not yet placed give no semantics.
        root.measureAndLayoutForTest()
        root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false, skipDeactivatedNodes = true)
            .sortedWith(compareBy({ it.boundsInRoot.top }, { it.boundsInRoot.left }))
            .flatMap { node -> node.config.getOrElse(androidx.compose.ui.semantics.SemanticsProperties.Text) { emptyList() }.map { it.text } }
    }
}
