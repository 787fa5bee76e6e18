/*
 * Gives every clickable in the app one behaviour: a click with no ripple that lets at most one tap
 * through per interval. clickableNoRipple does the work through composed, so each place the
 * modifier is used keeps its own last-click time. Every other function here only renames it, picks
 * which lambda counts as the action, or turns an interval given in seconds into milliseconds.
 * copyClickable adds the clipboard copy and an optional toast on top. The JvmName keeps the Java
 * class for these functions as ModifierExtKt.
 */
@file:JvmName("ModifierExtKt")

package com.solsalio.allin.utils.ext

import android.os.SystemClock
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * The app's click: no ripple, and one click let through per [interval] milliseconds, so a double
 * tap doesn't open a page or send a request twice. A disabled modifier takes no clicks.
 * [showToast] is what callers pass on copy rows and submit buttons; no text for such a toast is
 * known here, so it changes nothing (copyClickable shows its own "copied" toast).
 */
fun Modifier.clickableNoRipple(
    enabled: Boolean = true,
    showToast: Boolean = false,
    interval: Long = 500L,
    onClick: () -> Unit,
): Modifier = composed {
    // Remembered per use site, so two buttons never block each other. The value 0 means no click
    // yet, which lets the first tap through whatever the clock reads.
    val lastClick = remember { mutableLongStateOf(0L) }
    // With interactionSource and indication named, only the foundation clickable matches this
    // call, not the same-named wrapper further down. The null indication is what removes the
    // ripple.
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        enabled = enabled,
    ) {
        // elapsedRealtime keeps counting during sleep and ignores wall-clock changes, so changing
        // the device time cannot open or shut the window.
        val now = SystemClock.elapsedRealtime()
        // A dropped tap does not move lastClick, so this throttles rather than debounces. With
        // interval 500, taps at 10000, 10300 and 10500 ms run, are dropped, and run, because 300 <
        // 500 and 500 >= 500.
        if (lastClick.longValue == 0L || now - lastClick.longValue >= interval) {
            lastClick.longValue = now
            onClick()
        }
    }
}

/** The same click with only the action, as in `.clickableNoRipple(onTabClick)`. */
fun Modifier.clickableNoRipple(onClick: () -> Unit): Modifier = clickableNoRipple(true, onClick = onClick)

/** Seconds, as the callers that pass an interval give it, to the milliseconds of [clickableNoRipple]. */
private fun seconds(interval: Int?): Long = interval?.let { it * 1000L } ?: 500L

// Other names callers use for the same click. Where callers pass the action under another name
// (`action`, `operation`) it takes the place of onClick.
fun Modifier.noRippleClickable(enabled: Boolean = true, showToast: Boolean = false, onClick: () -> Unit) = clickableNoRipple(enabled, showToast, onClick = onClick)
/**
 * When action is given it wins over onClick. With neither given, the default empty onClick makes a
 * tap do nothing but start the 500 ms window.
 */
fun Modifier.click(enabled: Boolean = true, action: (() -> Unit)? = null, onClick: () -> Unit = {}) = clickableNoRipple(enabled, onClick = action ?: onClick)
/**
 * Callers that resolve clickable(enabled, showToast) { … } to this wrapper get the throttled,
 * ripple-free click instead of the foundation one.
 */
fun Modifier.clickable(enabled: Boolean = true, showToast: Boolean = false, onClick: () -> Unit) = clickableNoRipple(enabled, showToast, onClick = onClick)
fun Modifier.throttledClickable(enabled: Boolean = true, onClick: () -> Unit) = clickableNoRipple(enabled, onClick = onClick)
fun Modifier.clickableS(enabled: Boolean = true, onClick: () -> Unit) = clickableNoRipple(enabled, onClick = onClick)
fun Modifier.appClickable(enabled: Boolean = true, onClick: () -> Unit) = clickableNoRipple(enabled, onClick = onClick)
/**
 * The action is chosen in the order operation, then action, then onClick.
 */
fun Modifier.debouncedClickable(enabled: Boolean = true, operation: (() -> Unit)? = null, action: (() -> Unit)? = null, onClick: () -> Unit = {}) = clickableNoRipple(enabled, onClick = operation ?: action ?: onClick)
fun Modifier.weightedClickable(enabled: Boolean = true, onClick: () -> Unit) = clickableNoRipple(enabled, onClick = onClick)
/**
 * interval is in seconds here: 2 gives a 2000 ms window, and null keeps the 500 ms default.
 */
fun Modifier.debounceClickable(enabled: Boolean = true, interval: Int? = null, onClick: () -> Unit) = clickableNoRipple(enabled, interval = seconds(interval), onClick = onClick)
fun Modifier.sortableClick(enabled: Boolean = true, onClick: () -> Unit) = clickableNoRipple(enabled, onClick = onClick)
fun Modifier.marketClickable(enabled: Boolean = true, onClick: () -> Unit) = clickableNoRipple(enabled, onClick = onClick)
fun Modifier.clickableSoundless(enabled: Boolean = true, onClick: () -> Unit) = clickableNoRipple(enabled, onClick = onClick)
fun Modifier.clickableOnce(enabled: Boolean = true, showToast: Boolean = false, action: (() -> Unit)? = null, onClick: () -> Unit = {}) = clickableNoRipple(enabled, showToast, onClick = action ?: onClick)
fun Modifier.clickableModifier(enabled: Boolean = true, onClick: () -> Unit) = clickableNoRipple(enabled, onClick = onClick)
fun Modifier.conditionalClickable(enabled: Boolean = true, showToast: Boolean = false, onClick: () -> Unit) = clickableNoRipple(enabled, showToast, onClick = onClick)
fun Modifier.safeClickable(enabled: Boolean = true, showToast: Boolean = false, onClick: () -> Unit) = clickableNoRipple(enabled, showToast, onClick = onClick)
fun Modifier.noRippleClick(enabled: Boolean = true, onClick: () -> Unit) = clickableNoRipple(enabled, onClick = onClick)
fun Modifier.enabledClickable(enabled: Boolean = true, showToast: Boolean = false, onClick: () -> Unit) = clickableNoRipple(enabled, showToast, onClick = onClick)
/**
 * defSpaceTime also goes through seconds, so 1 means a 1000 ms window; it is passed by position as
 * the interval argument.
 */
fun Modifier.enabledClick(enabled: Boolean = true, showToast: Boolean = false, defSpaceTime: Int? = null, onClick: () -> Unit) = clickableNoRipple(enabled, showToast, seconds(defSpaceTime), onClick)
/**
 * onClick comes first, so a call with a single lambda in parentheses binds that lambda to onClick.
 */
fun Modifier.debounceClick(onClick: () -> Unit, enabled: Boolean = true) = clickableNoRipple(enabled, onClick = onClick)
fun Modifier.clickableWithoutRipple(enabled: Boolean = true, onClick: () -> Unit) = clickableNoRipple(enabled, onClick = onClick)
fun Modifier.clickableThrottle(enabled: Boolean = true, onClick: () -> Unit) = clickableNoRipple(enabled, onClick = onClick)
fun Modifier.clickableSingle(enabled: Boolean = true, onClick: () -> Unit) = clickableNoRipple(enabled, onClick = onClick)
fun Modifier.clickableItem(enabled: Boolean = true, showToast: Boolean = false, onClick: () -> Unit) = clickableNoRipple(enabled, showToast, onClick = onClick)
/**
 * The flag is named enable here, not enabled, so callers passing it by name must use that
 * spelling.
 */
fun Modifier.clickableIf(enable: Boolean = true, action: (() -> Unit)? = null, onClick: () -> Unit = {}) = clickableNoRipple(enable, onClick = action ?: onClick)
fun Modifier.autoPaddingClick(enabled: Boolean = true, onClick: () -> Unit) = clickableNoRipple(enabled, onClick = onClick)
fun Modifier.throttleClick(enabled: Boolean = true, onClick: () -> Unit) = clickableNoRipple(enabled, onClick = onClick)
fun Modifier.singleClick(enabled: Boolean = true, onClick: () -> Unit) = clickableNoRipple(enabled, onClick = onClick)
fun Modifier.noRippleTapClick(enabled: Boolean = true, onClick: () -> Unit) = clickableNoRipple(enabled, onClick = onClick)
fun Modifier.noRippleDebouncedClickable(enabled: Boolean = true, onClick: () -> Unit) = clickableNoRipple(enabled, onClick = onClick)
fun Modifier.clickableWithMode(enabled: Boolean = true, onClick: () -> Unit) = clickableNoRipple(enabled, onClick = onClick)
fun Modifier.clickableThrottled(enabled: Boolean = true, action: (() -> Unit)? = null, onClick: () -> Unit = {}) = clickableNoRipple(enabled, onClick = action ?: onClick)
fun Modifier.clickableEnabled(enabled: Boolean = true, showToast: Boolean = false, onClick: () -> Unit) = clickableNoRipple(enabled, showToast, onClick = onClick)
fun Modifier.clickSingle(enabled: Boolean = true, onClick: () -> Unit) = clickableNoRipple(enabled, onClick = onClick)
fun Modifier.clickEnabled(enabled: Boolean = true, showToast: Boolean = false, onClick: () -> Unit) = clickableNoRipple(enabled, showToast, onClick = onClick)
fun Modifier.noClickScaleable(enabled: Boolean = true, onClick: () -> Unit) = clickableNoRipple(enabled, onClick = onClick)
fun Modifier.onClick(enabled: Boolean = true, onClick: () -> Unit) = clickableNoRipple(enabled, onClick = onClick)
/**
 * Has no enabled flag, so the click is always enabled; interval goes through seconds, so 3 gives a
 * 3000 ms window.
 */
fun Modifier.dClickableSpacing(interval: Int? = null, onClick: () -> Unit) = clickableNoRipple(interval = seconds(interval), onClick = onClick)

/** Copies the text [onClick] returns; with [showToast] a "copied" toast follows. */
fun Modifier.copyClickable(enabled: Boolean = true, showToast: Boolean = false, onClick: () -> CharSequence?) =
    clickableNoRipple(enabled, showToast) { onClick().copyToClipboard(); if (showToast) toast(localized("common_copied")) }
