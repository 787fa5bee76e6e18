package com.solsalio.allin.data

import com.solsalio.allin.utils.ext.localizedString
import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard

/**
 * A spot order. side 2 is buy; orderType 1 limit, 2 market; status 2, 3 pending, 4 filled,
 * 5 partially filled, 6 canceled. For a market buy, quantity is the quote amount.
 */
@IgnoredOnProguard
data class SpotOrder(
    @SerializedName("order_id")
    val orderId: Long,
    val symbol: String,
    val frm: String,
    val to: String,
    @SerializedName("from_fixed")
    val frmFixed: Int,
    @SerializedName("to_fixed")
    val toFixed: Int,
    val side: Int,
    @SerializedName("order_type")
    val orderType: Int,
    val price: Double,
    val quantity: Double,
    @SerializedName("match_qty")
    val matchQty: Double,
    val status: Int,
    val timestamp: Double,
    @SerializedName("update_at")
    val updateAt: Long?
) {
    /** The quantity still to fill. */
    val left: Double
        get() = quantity - matchQty

    @Suppress("DuplicatedCode")
    val statusExt
        get() = when (status) {
            5 -> localizedString("spot_order_text_status_partially_filled")
            4 -> localizedString("spot_order_text_status_filled")
            6 -> localizedString("spot_order_text_status_canceled")
            else -> localizedString("spot_order_text_status_pending")
        }
}
