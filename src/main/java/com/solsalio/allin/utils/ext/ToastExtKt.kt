@file:JvmName("ToastExtKt")

package com.solsalio.allin.utils.ext

import android.graphics.Color
import android.os.Build
import android.text.InputType
import android.view.Gravity
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat

import com.solsalio.allin.App
import com.solsalio.allin.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * One lazily allocated [Toast] instance reused for legacy paths (below [Build.VERSION_CODES.O]).
 */
private val legacyToast = lazy {
    // Created once and shared by every call below Android O, so each show replaces the view and
    // message of that same instance.
    @Suppress("DEPRECATION", "ShowToast")
    Toast.makeText(App.getAppContext(), "", Toast.LENGTH_LONG)
}

/**
 * Shows a system [Toast] with a rounded background drawable and theme tints.
 *
 * Uses the current [App.activityRef] when available; nothing is shown otherwise.
 *
 * On [Build.MANUFACTURER] HUAWEI with [Build.VERSION.SDK_INT] 27+, hides the IME for a focused [EditText] with
 * password input before showing the toast.
 *
 * @param msg Message to display.
 */
fun toast(msg: String) {
    // Dispatched to the main thread, so callers may invoke this from any thread.
    CoroutineScope(Dispatchers.Main).launchSafely {
        val top = App.activityRef?.get()
        // With no current activity the message is dropped rather than shown through the
        // application context.
        if (top != null) {
            // On these devices the keyboard is hidden first whenever a password field has focus.
            if ("HUAWEI".equals(Build.MANUFACTURER, ignoreCase = true) && Build.VERSION.SDK_INT >= 27) {
                // for HUAWEI phone with Android 8.1+
                top.window?.decorView?.findFocus()?.let { focus ->
                    if (focus is EditText && focus.inputType and InputType.TYPE_TEXT_VARIATION_PASSWORD != 0) {
                        focus.context.getSystemService(InputMethodManager::class.java)
                            ?.hideSoftInputFromWindow(focus.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    }
                }
            }
            // Built with the activity context so the tint below resolves against the activity
            // theme.
            val linear = TextView(top).apply {
                setPadding(12.dpToPxInt(), 12.dpToPxInt(), 12.dpToPxInt(), 12.dpToPxInt())
                setBackgroundResource(R.drawable.corner_top_16)
                backgroundTintList = ResourcesCompat.getColorStateList(top.resources, R.color.bg2, top.theme)
                gravity = Gravity.CENTER_HORIZONTAL
                text = msg
                textSize = 14f
                setTextColor(Color.WHITE)
            }
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                @Suppress("DEPRECATION", "ShowToast")
                Toast(linear.context)
            } else {
                legacyToast.value
            }).apply {
                setGravity(Gravity.CENTER, 0, 0)
                duration = Toast.LENGTH_SHORT
                @Suppress("DEPRECATION")
                view = linear
                show()
            }
        }
    }
}

// Success-styled toast variant (check icon).
fun String.toastDone() {
    val msg = this
    CoroutineScope(Dispatchers.Main).launchSafely {
        // Uses the application context, so unlike toast this shows even with no active activity,
        // but without activity theme styling.
        val context = App.getAppContext()
        Toast(context).apply {
            @Suppress("DEPRECATION")
            view = TextView(context).apply {
                text = msg
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_round_done_24, 0, 0, 0)
            }
            duration = Toast.LENGTH_SHORT
            show()
        }
    }
}

// Error-styled toast variant (error icon).
fun String.toastError() {
    val msg = this
    CoroutineScope(Dispatchers.Main).launchSafely {
        // Same as toastDone: needs no active activity.
        val context = App.getAppContext()
        Toast(context).apply {
            @Suppress("DEPRECATION")
            view = TextView(context).apply {
                text = msg
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_outline_error_outline_red_24, 0, 0, 0)
            }
            duration = Toast.LENGTH_SHORT
            show()
        }
    }
}

@JvmName("toastExt")
fun String.toast() = toast(this)

/** [toast] under the name Java callers use. */
fun showToast(msg: String) = toast(msg)
