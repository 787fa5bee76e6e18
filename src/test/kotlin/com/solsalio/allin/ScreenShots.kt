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
 * Runs the app for [millis] of Robolectric's clock, then lays out its Compose content as a device's frame would
 * (Robolectric draws none, and a navigation host's page is composed only when it is measured). The clock moves on
 * only here: left alone, Robolectric moves it on by itself to each frame that is asked for, and the home page's
 * endless animations (the Lottie loop, the banner and notice tickers) ask for one after another, so an idle never ends.
 */
fun Activity.runFor(millis: Long = 100) {
    org.robolectric.shadows.ShadowChoreographer.setPaused(true)
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis))
    roots(window.decorView).forEach { it.measureAndLayoutForTest() }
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

/** Taps the node that shows [text] (through its nearest clickable parent), as a finger would, and lets the app answer. */
fun Activity.tap(text: String) {
    val node = roots(window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false, skipDeactivatedNodes = true) }
        .last { n -> n.config.getOrElse(androidx.compose.ui.semantics.SemanticsProperties.Text) { emptyList() }.any { it.text == text } }
    val onClick = androidx.compose.ui.semantics.SemanticsActions.OnClick
    generateSequence(node) { it.parent }.first { it.config.contains(onClick) }.config[onClick].action!!.invoke()
    repeat(10) { runFor() }
}
