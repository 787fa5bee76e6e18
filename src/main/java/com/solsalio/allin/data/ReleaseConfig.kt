package com.solsalio.allin.data

import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard

/**
 * One release stage of a pledge: value is the share released (0.25 for 25%), grade the stage's
 * length in days, endTime its end in seconds.
 */
@IgnoredOnProguard
data class ReleaseConfig(
    val grade: Int,
    val value: Double,
    @SerializedName("end_time")
    val endTime: Long
) {
    fun isComplete(): Boolean = endTime * 1000L <= System.currentTimeMillis()
}
