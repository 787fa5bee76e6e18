package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.fragment.app.FragmentActivity
import com.solsalio.allin.utils.ShareHelper
import dev.shreyaspatil.capturable.controller.CaptureController

/**
 * Saves the image and then shares it (true to saveBitmap). Any exception from capturing or saving
 * comes back as a failed Result instead of being thrown.
 */
internal suspend fun CaptureController.captureAndShare(activity: FragmentActivity) = runCatching {
    ShareHelper.saveBitmap(captureAsync().await().asAndroidBitmap(), activity, true)
}
