/*
 * Immutable trade record; Gson reads its time from either a "time" or a "timestamp" JSON key and
 * writes it back as "time".
 */
package com.solsalio.allin.data

import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard

@IgnoredOnProguard
data class SpotTrade(
    val symbol: String,
    val amount: Double,
    val price: Double,
    val side: Int,
    @SerializedName(value = "time", alternate = ["timestamp"])
    val time: Double,
    val volume: Double,
)
