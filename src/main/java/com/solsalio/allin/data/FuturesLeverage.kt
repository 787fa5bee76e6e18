/*
 * Gson-mapped record that pairs a position_type code with its leverage, which is kept as a raw
 * string.
 */
package com.solsalio.allin.data

import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard

@IgnoredOnProguard
data class FuturesLeverage(

    @SerializedName("position_type")
    val positionType: Int,

    val leverage: String

)
