package com.solsalio.allin.utils.ext

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.HapticFeedbackConstants

/**
 * A short tap of haptic feedback through the activity's window, as for a key press; it needs no
 * VIBRATE permission. Does nothing when the context does not lead to an activity.
 */
fun vibrate(context: Context) {
    var c: Context? = context
    while (c is ContextWrapper && c !is Activity) c = c.baseContext
    (c as? Activity)?.window?.decorView?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
}
