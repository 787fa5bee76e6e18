package com.solsalio.allin.utils

import android.net.Uri
import android.os.Environment
import com.solsalio.allin.utils.ext.currentContext
import java.io.File

/**
 * Files for photos taken or picked by the app: a new file in the app's picture folder each call.
 */
object MediaUtils {

    fun generateImageFile(): File {
        val context = currentContext()
        // The app's own picture folder needs no storage permission; the cache stands in when
        // there is no external storage.
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.cacheDir
        dir.mkdirs()
        return File(dir, "IMG_${System.currentTimeMillis()}.jpg")
    }

    fun generateFileUri(): Uri = Uri.fromFile(generateImageFile())
}
