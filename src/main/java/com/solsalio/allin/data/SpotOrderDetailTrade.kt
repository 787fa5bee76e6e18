/*
 * Holds one trade row of a spot order's detail as plain values; SerializedName maps the snake_case
 * JSON keys onto matchAmt, matchQty and feeRatio, while the other fields use their own names.
 */
package com.solsalio.allin.data

import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard

@IgnoredOnProguard
data class SpotOrderDetailTrade(
    val amount: Double,
    val fee: Double,
    @SerializedName("match_amt")
    val matchAmt: Double,
    @SerializedName("match_qty")
    val matchQty: Double,
    @SerializedName("fee_ratio")
    val feeRatio: String,
    val price: Double,
    val quantity: Double,
    val role: Int,
    val time: Double
)
