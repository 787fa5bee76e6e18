package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.fragment.app.FragmentActivity
import com.solsalio.allin.utils.ShareHelper
import dev.shreyaspatil.capturable.controller.CaptureController

/**
 * Same as captureAndShare except false is passed to saveBitmap: the image is saved, not shared;
 * errors come back in the Result.
 */
internal suspend fun CaptureController.captureAndSave(activity: FragmentActivity) = runCatching {
    ShareHelper.saveBitmap(captureAsync().await().asAndroidBitmap(), activity, false)
}
