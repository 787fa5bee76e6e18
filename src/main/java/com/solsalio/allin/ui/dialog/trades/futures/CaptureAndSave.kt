package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.fragment.app.FragmentActivity
import com.solsalio.allin.utils.ShareHelper
import dev.shreyaspatil.capturable.controller.CaptureController

/**
 * Same as captureAndShare except true is passed to saveBitmap; errors come back in the Result.
 */
internal suspend fun CaptureController.captureAndSave(activity: FragmentActivity) = runCatching {
    ShareHelper.saveBitmap(captureAsync().await().asAndroidBitmap(), activity, true)
}
