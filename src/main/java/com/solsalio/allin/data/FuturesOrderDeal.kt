/*
 * Holds one futures fill parsed by Gson, mapping snake_case JSON keys through SerializedName, and
 * adds getters that turn integer codes into labels or flags for display.
 */
package com.solsalio.allin.data

import com.solsalio.allin.utils.ext.localized
import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard

@IgnoredOnProguard
data class FuturesOrderDeal(
    val amount: Double,
    @SerializedName("deal_fee")
    val dealFee: Double,
    @SerializedName("deal_stock")
    val dealStock: Double,
    @SerializedName("filled_type")
    val filledType: Int,
    val leverage: String,
    val market: String,
    @SerializedName("order_id")
    val orderId: Long,
    @SerializedName("position_type")
    val positionType: Int,
    val price: Double,
    val role: Int,
    val side: Int,
    val time: Double,
    @SerializedName("trade_type")
    val tradeType: Int,
    @SerializedName("user_id")
    val userId: Long,
    @SerializedName("deal_profit")
    val dealProfit: String
) {
    val filledTypeExt: String
        get() = when (filledType) {
            // Codes 1 to 4 each pick a label by key through localized; any other code gives an
            // empty string.
            1 -> localized("futures_history_filled_type_text_trade")
            2 -> localized("futures_history_filled_type_text_liquidation")
            3 -> localized("futures_history_filled_type_text_adl")
            4 -> localized("futures_history_filled_type_text_sys")
            else -> ""
        }


    /**
     * Any tradeType other than 1, including 0 or unknown codes, gets the close label.
     */
    val tradeTypeExt: String
        get() = if (tradeType == 1) localized("futures_history_text_open") else localized("futures_history_text_close")

    /**
     * Only positionType 2 counts as cross; every other value is false.
     */
    val isCross: Boolean
        get() = positionType == 2

    val isSell: Boolean
        get() = side == 1

}
