package com.solsalio.allin.data

import android.os.Parcelable
import com.solsalio.allin.utils.ext.localized
import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard
import kotlinx.parcelize.Parcelize

/**
 * A closed futures position. side 1 is sell; type 2 is cross. fee is the trading fee it paid.
 * finishType says how it closed, with the codes of FuturesOrderDeal.filledType. Times are in
 * seconds. Parcelable, so it travels as a route argument.
 */
@IgnoredOnProguard
@Parcelize
data class FuturesPositionHistory(
    @SerializedName("position_id")
    val positionId: Long,
    val market: String,
    val type: Int,
    val side: Int,
    val leverage: String,
    @SerializedName("open_price")
    val openPrice: Double,
    @SerializedName("close_price")
    val closePrice: Double,
    @SerializedName("amount_max")
    val amountMax: Double,
    @SerializedName("margin_amount")
    val marginAmount: Double,
    @SerializedName("profit_real")
    val profitReal: Double,
    val fee: Double,
    val roe: Double,
    @SerializedName("finish_type")
    val finishType: Int,
    @SerializedName("create_time")
    val createTime: Double,
    @SerializedName("update_time")
    val updateTime: Double
) : Parcelable {
    val isSell: Boolean
        get() = side == 1

    val isCross: Boolean
        get() = type == 2

    /**
     * The same labels as FuturesOrderDeal.filledTypeExt, so one filter serves deals and positions.
     */
    val finishTypeExt: String
        get() = when (finishType) {
            1 -> localized("futures_history_filled_type_text_trade")
            2 -> localized("futures_history_filled_type_text_liquidation")
            3 -> localized("futures_history_filled_type_text_adl")
            4 -> localized("futures_history_filled_type_text_sys")
            else -> ""
        }
}
