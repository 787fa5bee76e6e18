/*
 * Holds one rate: a Double price for a symbol, with baseCode read from the JSON key base_code.
 */
package com.solsalio.allin.data

import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard

@IgnoredOnProguard
data class CurrencyRate(
    val symbol: String,
    val price: Double,
    @SerializedName("base_code")
    val baseCode: String
)
