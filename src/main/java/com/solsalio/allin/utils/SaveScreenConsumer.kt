/*
 * Acts on a storage permission result. When granted, it saves the bitmap as a JPEG with a random
 * name in the public Pictures directory, then either opens the share chooser or shows a success
 * toast. When denied, it shows a permission toast.
 */
package com.solsalio.allin.utils

import android.graphics.Bitmap
import android.os.Environment
import androidx.fragment.app.FragmentActivity
import com.solsalio.allin.utils.ext.localizedString
import com.solsalio.allin.utils.ext.toast
import io.reactivex.rxjava3.functions.Consumer
import java.util.UUID

class SaveScreenConsumer(
    val bitmap: Bitmap,
    val shareAfterSave: Boolean,
    val activity: FragmentActivity
) : Consumer<Boolean> {

    override fun accept(granted: Boolean) {
        if (granted) {
            val filePath =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).path + "/" + UUID.randomUUID() + ".jpg"
            CacheHelper.saveBitmap(bitmap, filePath, true)
            if (shareAfterSave) {
                ShareHelper.shareImage(activity, filePath)
            } else {
                toast(localizedString("common_save_success"))
            }

        } else {
            toast(localizedString("permissions_text_sd_card"))
        }
    }
}
