package com.solsalio.allin

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.text.AnnotatedString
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

/** The Compose roots of every window shown: the activity's, then its dialogs' and sheets'. */
@Suppress("UNCHECKED_CAST")
private fun shownRoots(): List<androidx.compose.ui.node.RootForTest> {
    val global = Class.forName("android.view.WindowManagerGlobal")
    val views = global.getDeclaredField("mViews").apply { isAccessible = true }
    return (views.get(global.getMethod("getInstance").invoke(null)) as List<android.view.View>).toList().flatMap { roots(it) }
}

private fun shownNodes() = shownRoots().flatMap { root ->
    root.measureAndLayoutForTest()
    root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false, skipDeactivatedNodes = true)
}

/** The texts that the app's Compose content shows now (the activity's, then its dialogs'), in layout order. */
fun Activity.screenTexts(): List<String> {
    return shownRoots().flatMap { root ->
        // Lays out what is pending first: nodes not yet placed give no semantics.
        root.measureAndLayoutForTest()
        root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false, skipDeactivatedNodes = true)
            .sortedWith(compareBy({ it.boundsInRoot.top }, { it.boundsInRoot.left }))
            .flatMap { node -> node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }
    }
}

private fun textOf(node: SemanticsNode): String =
    node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.joinToString { it.text } +
        (node.config.getOrElseNullable(SemanticsProperties.EditableText) { null }?.text ?: "")

/**
 * The clickable that holds the last shown node (in any window) with [text], or the highest on screen where [topmost]
 * (a page's tab whose title the bottom bar shows too): the node itself or its nearest parent.
 */
private fun clickableOf(text: String, topmost: Boolean = false): SemanticsNode? {
    val shown = shownNodes().filter { textOf(it) == text }.ifEmpty { error("no '$text' on screen") }
    var node: SemanticsNode? = if (topmost) shown.minBy { it.boundsInRoot.top } else shown.last()
    while (node != null && !node.config.contains(SemanticsActions.OnClick)) node = node.parent
    return node
}

/** Whether the last shown node with [text] can be tapped: it or a parent is clickable and enabled. */
fun tappable(text: String): Boolean = clickableOf(text)?.config?.contains(SemanticsProperties.Disabled) == false

/** Taps, as a finger would, the last shown node (in any window) with [text] (see [clickableOf]), then runs the app a moment. */
fun Activity.tap(text: String, topmost: Boolean = false) {
    check(clickableOf(text, topmost)?.config?.contains(SemanticsProperties.Disabled) == false) { "'$text' can't be tapped" }
    clickableOf(text, topmost)!!.config[SemanticsActions.OnClick].action!!()
    repeat(10) { runFor() }
}

/** Types [text] into the last text field shown (or the one [fromLast] before it), as the keyboard hands it over. */
fun Activity.type(text: String, fromLast: Int = 0) {
    shownNodes().filter { it.config.contains(SemanticsActions.SetText) }.let { it[it.size - 1 - fromLast] }.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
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
        shownNodes().any { textOf(it).contains(shown) }
    }
    repeat(10) { runFor() }
}

/** Taps the right-most clickable of the activity's top row (an icon there, which shows no text). */
fun Activity.tapTopRight() {
    val clickables = roots(window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false, skipDeactivatedNodes = true) }
        .filter { it.config.contains(SemanticsActions.OnClick) }
    val top = clickables.minOf { it.boundsInRoot.top }
    clickables.filter { it.boundsInRoot.top < top + 8 }.maxBy { it.boundsInRoot.right }
        .config[SemanticsActions.OnClick].action!!()
    repeat(10) { runFor() }
}

/** Taps the [nth] clickable from the right that lies right of the last shown [text], in its row (an icon there, which shows no text). */
fun Activity.tapIconRightOf(text: String, nth: Int = 0) {
    val nodes = shownNodes(); val b = nodes.last { textOf(it) == text }.boundsInRoot
    nodes.filter { it.config.contains(SemanticsActions.OnClick) && it.boundsInRoot.right > b.right + 1 && it.boundsInRoot.width < 100 && it.boundsInRoot.bottom > b.top - 40 && it.boundsInRoot.top < b.bottom + 40 }
        .sortedByDescending { it.boundsInRoot.right }[nth].config[SemanticsActions.OnClick].action!!()
    repeat(10) { runFor() }
}

/** Taps the bottom bar's trade button, the one item without a title: the clickable between the bar's [before] and [after] titles. */
fun Activity.tapBetween(before: String, after: String) {
    val nodes = shownNodes(); val l = nodes.last { textOf(it) == before }.boundsInRoot; val r = nodes.last { textOf(it) == after }.boundsInRoot
    nodes.filter { it.config.contains(SemanticsActions.OnClick) && it.boundsInRoot.center.x > l.right && it.boundsInRoot.center.x < r.left && it.boundsInRoot.bottom > l.top }
        .minBy { it.boundsInRoot.width }.config[SemanticsActions.OnClick].action!!()
    repeat(10) { runFor() }
}

/** Taps the clickable nearest left of the last shown [text] in its row (a check box, an icon), then runs the app a moment. */
fun Activity.tapLeftOf(text: String) {
    val shown = shownNodes(); val label = shown.last { textOf(it) == text }.boundsInRoot
    shown.filter { it.config.contains(SemanticsActions.OnClick) && label.center.y in it.boundsInRoot.top..it.boundsInRoot.bottom && it.boundsInRoot.right <= label.left + 1 }
        .maxBy { it.boundsInRoot.right }.config[SemanticsActions.OnClick].action!!()
    repeat(10) { runFor() }
}

/** Taps the clickable nearest the last shown [text] that lies wholly above it and over its middle (a tile over its caption), then runs the app a moment. */
fun Activity.tapAbove(text: String) {
    val shown = shownNodes(); val label = shown.last { textOf(it) == text }.boundsInRoot
    shown.filter { it.config.contains(SemanticsActions.OnClick) && it.boundsInRoot.bottom <= label.top + 1 && label.center.x in it.boundsInRoot.left..it.boundsInRoot.right }
        .maxBy { it.boundsInRoot.bottom }.config[SemanticsActions.OnClick].action!!()
    repeat(10) { runFor() }
}
