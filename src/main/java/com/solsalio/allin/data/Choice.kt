/*
 * Maps the JSON keys business and choose, and markets stays null when choose is absent.
 */
package com.solsalio.allin.data

import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard

@IgnoredOnProguard
data class Choice(
    val business: String,
    @SerializedName("choose")
    val markets: List<String>?
)
