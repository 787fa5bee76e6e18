/*
 * Immutable trade order record; Gson maps the JSON keys from_fixed, to_fixed and order_id onto
 * camelCase fields, while the other fields match their JSON names directly.
 */
package com.solsalio.allin.data

import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard

@IgnoredOnProguard
data class SpotTradeOrder(
    @SerializedName("from_fixed")
    val frmFixed: Int,
    @SerializedName("to_fixed")
    val toFixed: Int,
    val timestamp: Double,
    val frm: String,
    val to: String,
    val side: Int,
    val role: Int,
    val price: Double,
    val quantity: Double,
    val amount: Double,
    val fee: Double,
    val symbol: String,
    @SerializedName("order_id")
    val orderId: Long,
)
