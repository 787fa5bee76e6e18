/*
 * Turns a granted camera permission into a capture intent. It inserts a new JPEG entry, titled
 * with a random UUID, into the external MediaStore images table and stores the returned URI on the
 * shared ImageGenerator. It then hands the intent to the callback. A denial shows a toast instead.
 */
package com.solsalio.allin.utils

import android.content.ContentValues
import android.content.Intent
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import com.solsalio.allin.utils.ext.toast
import io.reactivex.rxjava3.functions.Consumer
import java.util.UUID

class CameraPermissionConsumer2(val generator: ImageGenerator, val activity: FragmentActivity, val callback: (intent: Intent) -> Unit) : Consumer<Boolean> {
    override fun accept(granted: Boolean) {
        if (granted) {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            val name = UUID.randomUUID().toString()
            val values = ContentValues()
            values.put(
                MediaStore.Images.Media.TITLE,
                name
            )
            values.put(
                MediaStore.Images.Media.DISPLAY_NAME,
                "$name.jpg"
            )
            values.put(
                MediaStore.Images.Media.MIME_TYPE,
                "image/jpeg"
            )
            // The URI is set on the generator before the callback runs, so imageUri already names
            // the output location; insert may return null, and EXTRA_OUTPUT then carries null.
            generator.imageUri = activity.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
            )
            intent.putExtra(MediaStore.EXTRA_OUTPUT, generator.imageUri)
            callback.invoke(intent)
        } else {
            toast("SDCard card write permission is required to save pictures")
        }
    }
}
