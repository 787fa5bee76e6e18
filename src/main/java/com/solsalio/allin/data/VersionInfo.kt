/*
 * Holds update details read from JSON through Gson field names and passed between Android
 * components as a Parcelable. isForce equal to 1 means a forced update, and isHasNew compares
 * version against the fixed string "1.1.12" one dot-separated segment at a time.
 */
package com.solsalio.allin.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard
import kotlinx.parcelize.Parcelize

@IgnoredOnProguard
@Parcelize
data class VersionInfo(
    val version: String,
    val platform: String,
    @SerializedName("download_url")
    val downloadUrl: String,
    @SerializedName("is_force")
    val isForce: Int,
    @SerializedName("update_txt")
    val updateText: String
) : Parcelable {

    // 方便判断是否强制更新
    val isForceUpdate: Boolean
        get() = isForce == 1

    val isHasNew: Boolean
        get() = compareVersion(version, "1.1.12") > 0

    /**
     * 比较版本号。
     * > 0 表示 v1 大于 v2
     * < 0 表示 v1 小于 v2
     * = 0 表示版本号相同
     */
    private fun compareVersion(v1: String, v2: String): Int {
        // 使用 '.' 作为分隔符
        val l1 = v1.split(".")
        val l2 = v2.split(".")

        // Walking up to the longer length, with missing segments read as "0", makes "1.1" equal to
        // "1.1.0".
        val maxLength = maxOf(l1.size, l2.size)

        for (i in 0 until maxLength) {
            // 使用 getOrNull 确保安全地获取部分，如果部分不存在则默认为 "0"
            val s1 = l1.getOrNull(i) ?: "0"
            val s2 = l2.getOrNull(i) ?: "0"

            // 尝试将部分转换为数字，如果失败（例如包含字母或无效字符），则默认为 0
            // 这对于处理如 "1.0.x" 或 "1.0.0-beta" 这样的版本号部分非常有用
            val p1 = s1.toIntOrNull() ?: 0
            val p2 = s2.toIntOrNull() ?: 0

            // 如果当前部分的数字值不同，直接返回结果
            if (p1 != p2) {
                // Returns the raw segment difference, so callers should only check its sign.
                return p1 - p2
            }
        }

        // 如果所有部分都相等，则版本号相同
        return 0
    }
}
