/*
 * Captures the content tied to the capture controller as a bitmap and converts it to an Android
 * bitmap. It then passes the bitmap to ShareHelper.saveBitmap with true. Any exception from
 * capturing or saving is caught and dropped.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.fragment.app.FragmentActivity

import com.solsalio.allin.utils.ShareHelper

import dev.shreyaspatil.capturable.controller.CaptureController

internal suspend fun shareCapturedBitmap(
    captureController: CaptureController,
    activity: FragmentActivity
) {
    runCatching {
        val bitmap = captureController.captureAsync().await()
        ShareHelper.saveBitmap(bitmap.asAndroidBitmap(), activity, true)
    }
}
