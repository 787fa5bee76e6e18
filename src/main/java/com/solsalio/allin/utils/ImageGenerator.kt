/*
 * Gets a photo into the app and shrinks it. takePhoto asks for camera permission and lets
 * CameraPermissionConsumer2 build the capture intent and set imageUri, the state both sides share.
 * compressImage reads an image URI and downsamples it to roughly 2048 pixels on the longer side.
 * It re-encodes the image as JPEG under about 2 MB and writes it to a cache file. It rotates that
 * file to its EXIF orientation, then passes the path to the callback.
 */
package com.solsalio.allin.utils

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Environment
import androidx.fragment.app.FragmentActivity
import com.solsalio.allin.App
import com.tbruyelle.rxpermissions3.RxPermissions
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import kotlin.math.ceil
import kotlin.math.max

class ImageGenerator {
    var imageUri: Uri? = null
    fun takePhoto(activity: FragmentActivity, callback: (intent: Intent) -> Unit) {
        RxPermissions(activity)
            .request(Manifest.permission.CAMERA)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CameraPermissionConsumer2(this, activity, callback))
    }


    /**
     * 压缩图片
     * @param function 压缩好的图片
     */
    fun compressImage(
        activity: Activity,
        uri: Uri,
        function: (filePath: String?) -> Unit
    ) {
        // Reads the EXIF orientation into degrees; a null stream or a read failure yields 0,
        // leaving the image unrotated.
        val degree = try {
            val inputStream =
                App.instance.contentResolver.openInputStream(uri) ?: throw IOException()
            inputStream.use { when (ExifInterface(inputStream).getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            } }
        } catch (e: IOException) {
            0
        }
        val options = BitmapFactory.Options()
        // The first decode only fills outWidth and outHeight without pixels; the stream is
        // reopened for the real decode because the first one is consumed.
        options.inJustDecodeBounds = true
        var bitmap =
            App.instance.contentResolver.openInputStream(uri).use {
                BitmapFactory.decodeStream(it, null, options)
            }
        // Example: a 5000x3000 image gives ceil(5000/2048) = 3, which the decoder rounds down to a
        // power of two, so it decodes at 2500x1500.
        options.inSampleSize =
            ceil(max(options.outWidth, options.outHeight) / 2048.toDouble()).toInt()
        options.inPreferredConfig = Bitmap.Config.RGB_565
        options.inJustDecodeBounds = false
        bitmap =
            App.instance.contentResolver.openInputStream(uri).use {
                BitmapFactory.decodeStream(it, null, options)
            }
        val filePath = if (bitmap != null) {
            val outputStream = ByteArrayOutputStream()
            var quality = 100
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
            // Quality drops by 10 per pass until the bytes fit 2,048,000; at quality 0 the loop
            // stops even if the image is still larger.
            while (outputStream.toByteArray().size > 2 * 1000 * 1024) {
                outputStream.reset()
                quality = max(0, quality - 10)
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
                if (quality == 0) {
                    break
                }
            }
            // Uses the external cache when storage is mounted and that directory exists, otherwise
            // the internal cache.
            val dir =
                if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() && App.instance.externalCacheDir != null) {
                    App.instance.externalCacheDir!!.path
                } else {
                    App.instance.cacheDir.path
                }
            // 构建路径
            val imagePath = dir + "/" + UUID.randomUUID() + ".jpg"
            FileOutputStream(imagePath).use {
                it.write(outputStream.toByteArray())
                it.flush()
            }
            imagePath
        } else {
            null
        }
        if (filePath != null) {
            // Rotation happens after the file is written: the saved JPEG is decoded again, rotated
            // and saved over the same path.
            if (degree != 0) {
                log("degree ------------ $degree")
                val originBitmap =
                    BitmapFactory.decodeFile(filePath)
                val m =
                    Matrix()
                m.postRotate(degree.toFloat())
                val targetBitmap =
                    Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.width, originBitmap.height, m, true)
                CacheHelper.saveBitmap(targetBitmap, filePath, false)
            }
            function.invoke(filePath)
        }
    }
}
