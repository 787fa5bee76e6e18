/*
 * Holds a conditional futures order read by Gson, with snake_case JSON fields mapped through
 * SerializedName. The computed getters turn integer codes into localText strings or booleans. They
 * run on every read and cache nothing.
 */
package com.solsalio.allin.data

import com.solsalio.allin.utils.ext.localText
import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard

@IgnoredOnProguard
data class FuturesConditional(
    @SerializedName("entrust_id")
    val entrustId: String,
    @SerializedName("contract_order_id")
    val contractOrderId: String,
    @SerializedName("order_id")
    val orderId: Long,
    @SerializedName("position_id")
    val positionId: Long,
    @SerializedName("position_type")
    val positionType: Int,
    val market: String,
    val leverage: String,
    @SerializedName("contract_order_type")
    val contractOrderType: Int,
    @SerializedName("trigger_type")
    val triggerType: Int,
    @SerializedName("trigger_price")
    val triggerPrice: Double,
    @SerializedName("order_price")
    val orderPrice: Double,
    val size: Double,
    @SerializedName("order_time")
    val orderTime: Long,
    @SerializedName("update_time")
    val updateTime: Long,
    @SerializedName("cut_price")
    val cutPrice: String,
    val status: Int,
    val side: Int
) {
    /**
     * Codes 0 to 4 each map to one label. Any other value yields an empty string, as in the other
     * text getters below.
     */
    val contractOrderTypeExt: String
        get() = when (contractOrderType) {
            0 -> localText("futures_text_conditional")
            1 -> localText("futures_contract_order_type_text_tp_position")
            2 -> localText("futures_contract_order_type_text_sl_position")
            3 -> localText("futures_contract_order_type_text_tp_order")
            4 -> localText("futures_contract_order_type_text_sl_order")
            else -> ""
        }
    /**
     * Only positionType 2 counts as cross. Every other value, including unknown ones, reads as
     * false.
     */
    val isCross: Boolean
        get() = positionType == 2
    /**
     * Only trigger types 1 and 3 have labels. For example, 2 gives an empty string.
     */
    val triggerTypeExt: String
        get() = when (triggerType) {
            1 -> localText("futures_text_last")
            3 -> localText("futures_text_mark")
            else -> ""
        }
    /**
     * Status codes 1 to 5 map to labels, so status 4 gives the canceled text and 0 gives an empty
     * string.
     */
    val statusExt: String
        get() = when (status) {
            1 -> localText("futures_text_status_unactivated")
            2 -> localText("futures_text_status_untriggered")
            3 -> localText("futures_text_status_success")
            4 -> localText("futures_text_status_canceled")
            5 -> localText("futures_text_status_failure")
            else -> ""
        }
    /**
     * Only side 1 counts as sell. Every other side value reads as false.
     */
    val isSell: Boolean
        get() = side == 1
}
