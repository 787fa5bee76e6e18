/*
 * Saves a bitmap to the public Pictures directory and can share it afterwards. On API 29 and above
 * it writes directly. Below that, it requests storage permissions through RxPermissions, and
 * SaveScreenConsumer performs the same save on the main thread. shareImage wraps a file path in a
 * FileProvider content URI and opens a share chooser.
 */
package com.solsalio.allin.utils

import android.Manifest
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.solsalio.allin.utils.ext.localizedString
import com.solsalio.allin.utils.ext.subscribeSafely
import com.solsalio.allin.utils.ext.toast
import com.tbruyelle.rxpermissions3.RxPermissions
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.io.File
import java.util.UUID

object ShareHelper {

    fun saveBitmap(
        bitmap: Bitmap,
        activity: FragmentActivity,
        shareAfterSave: Boolean
    ) {
        // No runtime storage request is made on this branch; the save and the share-or-toast
        // choice match SaveScreenConsumer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val filePath =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).path + "/" + UUID.randomUUID() + ".jpg"
            CacheHelper.saveBitmap(bitmap, filePath, true)
            if (shareAfterSave) {
                shareImage(activity, filePath)
            } else {
                toast(localizedString("common_save_success"))
            }

        } else {
            // The result is handled in doOnNext, and AutoDispose ends the subscription at the
            // activity's ON_DESTROY, so a result arriving after destruction is not handled.
            RxPermissions(activity)
                .request(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(
                    SaveScreenConsumer(
                        bitmap,
                        shareAfterSave,
                        activity
                    )
                )
                .to(
                    AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(
                            activity,
                            Lifecycle.Event.ON_DESTROY
                        )
                    )
                )
                .subscribeSafely()
        }

    }

    fun shareImage(activity: FragmentActivity, filePath: String) {
        // getUriForFile throws unless the authority matches a FileProvider declared for the app
        // and the file lies under a path that provider exposes.
        ShareCompat.IntentBuilder(activity).setType(
            "image/*"
        ).addStream(
            FileProvider.getUriForFile(
                activity.applicationContext,
                "com.solsalio.allin.fileProvider", File(filePath)
            )
        ).setChooserTitle("Share").startChooser()
    }
}
