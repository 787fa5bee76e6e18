/*
 * Holds a frequency option from JSON, where the key val maps to frequency and ratio_end to
 * ratioEnd, and derives a localized label and a numeric ratio from it.
 */
package com.solsalio.allin.data

import android.os.Parcelable
import com.solsalio.allin.utils.ext.localizedString
import com.solsalio.allin.utils.ext.parseDoubleSafe
import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard
import kotlinx.parcelize.Parcelize
import kotlin.math.max

@IgnoredOnProguard
@Parcelize
data class FlashFrequency(
    val unit: Int,
    @SerializedName("val") val frequency: Int,
    val ratio: String,
    @SerializedName("ratio_end")
    val ratioEnd: String
) : Parcelable {
    val frequencyExt: String
        get() {
            // Unit codes 1 to 4 pick second, minute, hour or day; any other unit shows "-".
            return when (unit) {
                1 -> "$frequency${localizedString("common_unit_time_second")}"
                2 -> "$frequency${localizedString("common_unit_time_minute")}"
                3 -> "$frequency${localizedString("common_unit_time_hour")}"
                4 -> "$frequency${localizedString("common_unit_time_day")}"
                else -> "-"
            }
        }

    val ratioExt: Double
        get() {
            // Takes the larger of the two ratios and scales it by 0.01, so ratio "5" and ratioEnd
            // "8" give 0.08.
            return max(parseDoubleSafe(ratio), parseDoubleSafe(ratioEnd)) * 0.01
        }
}
