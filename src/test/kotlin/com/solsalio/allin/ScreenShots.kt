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

private fun screenNodes(): List<androidx.compose.ui.semantics.SemanticsNode> {
    // Every window: the activity's, and its dialogs' and sheets'.
    val global = Class.forName("android.view.WindowManagerGlobal")
    val views = global.getDeclaredField("mViews").apply { isAccessible = true }
    @Suppress("UNCHECKED_CAST")
    val windows = (views.get(global.getMethod("getInstance").invoke(null)) as List<android.view.View>).toList()
    return windows.flatMap { roots(it) }.flatMap { root ->
        root.measureAndLayoutForTest()
        root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false, skipDeactivatedNodes = true)
    }
}

private fun textOf(node: androidx.compose.ui.semantics.SemanticsNode): String =
    node.config.getOrElse(androidx.compose.ui.semantics.SemanticsProperties.Text) { emptyList() }.joinToString { it.text } +
        (node.config.getOrElseNullable(androidx.compose.ui.semantics.SemanticsProperties.EditableText) { null }?.text ?: "")

/** Taps what shows [text] (the last of several), as a finger would: its nearest clickable node's click; then runs the app a moment. */
fun Activity.tap(text: String) {
    var node: androidx.compose.ui.semantics.SemanticsNode? = screenNodes().lastOrNull { textOf(it) == text } ?: error("no '$text' on screen")
    while (node != null && !node.config.contains(androidx.compose.ui.semantics.SemanticsActions.OnClick)) node = node.parent
    checkNotNull(node) { "'$text' is not clickable" }.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
    repeat(10) { runFor() }
}

/** Types [text] into the [index]th editable field on screen, top to bottom, as the keyboard hands it over. */
fun Activity.type(index: Int, text: String) {
    screenNodes().filter { it.config.contains(androidx.compose.ui.semantics.SemanticsActions.SetText) }
        .sortedWith(compareBy({ it.boundsInRoot.top }, { it.boundsInRoot.left }))[index]
        .config[androidx.compose.ui.semantics.SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(text))
    repeat(10) { runFor() }
}

/**
 * Runs the app until the screen shows [text], or the text of the key [text] once the texts have come (as part of some
 * text), then a second more for the screen to settle, as a user's eye would.
 */
fun Activity.waitForText(text: String, seconds: Int = 40) {
    waitUntil(seconds) {
        runFor()
        val shown = com.solsalio.allin.ui.helper.ConfigHelper.state.value.translations[text] ?: text
        screenNodes().any { textOf(it).contains(shown) }
    }
    repeat(10) { runFor() }
}

/** Taps the right-most clickable of the activity's top row (an icon there, which shows no text). */
fun Activity.tapTopRight() {
    val clickables = roots(window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false, skipDeactivatedNodes = true) }
        .filter { it.config.contains(androidx.compose.ui.semantics.SemanticsActions.OnClick) }
    val top = clickables.minOf { it.boundsInRoot.top }
    clickables.filter { it.boundsInRoot.top < top + 8 }.maxBy { it.boundsInRoot.right }
        .config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
    repeat(10) { runFor() }
}
