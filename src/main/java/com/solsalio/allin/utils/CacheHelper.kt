package com.solsalio.allin.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment

import com.solsalio.allin.App

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object CacheHelper {

    /**
     * 递归删除 目录下的所有文件及子目录下所有文件
     *
     * @param dir 将要删除的文件目录
     * @return boolean Returns "true" if all deletions were successful.
     * If a deletion fails, the method stops attempting to
     * delete and returns "false".
     */
    fun deleteRecursive(dir: File?): Boolean {
        // Children go first, because a directory that still has entries cannot be deleted.
        if (dir != null && dir.isDirectory) {
            val children: Array<String> = dir.list()
            // The first failure stops the walk, and the remaining entries stay on disk.
            for (i in children.indices) {
                val success = deleteRecursive(File(dir, children[i]))
                if (!success) {
                    return false
                }
            }
        }
        return dir!!.delete()
    }

    /**
     * 获取文件夹大小(递归)
     *
     * @param file File实例
     * @return long
     */
    fun directorySize(file: File?): Long {
        // Gives 0 for null. It also gives 0 for a plain file, because listFiles returns null
        // there.
        var length: Long = 0
        if (file != null) {
            file.listFiles()?.let { files ->
                files.map {
                    if (it.isDirectory)
                        directorySize(it)
                    else
                        it.length()
                }.sum().let {
                    length += it
                }
            }
        }
        return length
    }

    /**
     * 获取缓存大小的文本
     *
     * @param context mContext
     * @return 缓存大小
     */
    fun cacheSizeText(context: Context): String {
        val codeCacheSize = directorySize(context.cacheDir)
        //外部缓存
        var externalCacheSize: Long = 0
        // The external cache is counted only while storage is mounted.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            externalCacheSize = directorySize(context.externalCacheDir)
        }
        var totalCacheSize = codeCacheSize + externalCacheSize
        // Bytes become KB, then whole MB plus the remainder in hundredths of an MB. For example,
        // 5420 KB gives 5 and 29, shown as "5.29MB".
        totalCacheSize /= 1024
        val mCacheSum = (totalCacheSize / 1024).toInt()
        var mCacheSub = (totalCacheSize % 1024 * 100 / 1024).toInt()
        return if (mCacheSub < 100) {
            "$mCacheSum.${mCacheSub.toString().padStart(2, '0')}MB"
        } else {
            mCacheSub = (mCacheSub * 0.1).toInt()
            "$mCacheSum.${mCacheSub}MB"
        }
    }

    /**
     * 图片写入本地
     * @param bitmap：位图
     * @param filePath：保存图片地址
     */
    @Throws(IOException::class)
    fun saveBitmap(bitmap: Bitmap, filePath: String, isFlash: Boolean) {
        // JPEG at quality 100. `use` closes the stream even if compress throws.
        FileOutputStream(filePath).use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
        if (isFlash) {
            // Asks the media scanner to index the new file.
            val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val fileUri = Uri.parse("file://$filePath")
            mediaScanIntent.data = fileUri
            App.appContext().sendBroadcast(mediaScanIntent)
        }
    }
}
