package com.solsalio.allin.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.solsalio.allin.utils.ext.currentContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Crops a picked image into a file, in a coroutine: the largest centred part of the image with
 * the given aspect ratio is written as JPEG to the destination.
 */
class CoroutineCamera {

    class CropOptions {
        var ratioX = 0f
        var ratioY = 0f
        var compress = false

        /** Width to height of the crop; without it the whole image is kept. */
        fun aspectRatio(x: Float, y: Float) {
            ratioX = x
            ratioY = y
        }

        /** Writes the JPEG at quality 80 instead of 100. */
        fun compress(enabled: Boolean) {
            compress = enabled
        }
    }

    /** Returns false when the source can't be read or the destination can't be written. */
    suspend fun startCrop(source: Uri, destination: Uri, options: CropOptions.() -> Unit): Boolean =
        withContext(Dispatchers.IO) {
            val crop = CropOptions().apply(options)
            val resolver = currentContext().contentResolver
            runCatching {
                val bitmap = resolver.openInputStream(source)?.use { BitmapFactory.decodeStream(it) }
                    ?: return@runCatching false
                var width = bitmap.width
                var height = bitmap.height
                if (crop.ratioX > 0f && crop.ratioY > 0f) {
                    val ratio = crop.ratioX / crop.ratioY
                    if (width / height.toFloat() > ratio) width = (height * ratio).toInt() else height = (width / ratio).toInt()
                }
                val cropped = Bitmap.createBitmap(bitmap, (bitmap.width - width) / 2, (bitmap.height - height) / 2, width, height)
                resolver.openOutputStream(destination)?.use {
                    cropped.compress(Bitmap.CompressFormat.JPEG, if (crop.compress) 80 else 100, it)
                } ?: false
            }.getOrDefault(false)
        }
}
