package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.fragment.app.FragmentActivity

import com.solsalio.allin.utils.ShareHelper

import dev.shreyaspatil.capturable.controller.CaptureController

internal suspend fun saveCapturedBitmap(
    captureController: CaptureController,
    activity: FragmentActivity
) {
    // Any failure while capturing or saving is caught and dropped. This differs from
    // shareCapturedBitmap only in passing false: the image is saved, not shared.
    runCatching {
        val bitmap = captureController.captureAsync().await()
        ShareHelper.saveBitmap(bitmap.asAndroidBitmap(), activity, false)
    }
}
