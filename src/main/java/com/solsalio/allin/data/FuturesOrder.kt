package com.solsalio.allin.data

import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard

/**
 * A futures order, pending or finished. side 1 is sell; positionType 2 is cross. Times are in
 * seconds; filled, avgPrice and the take-profit and stop-loss prices come as text.
 */
@IgnoredOnProguard
data class FuturesOrder(
    @SerializedName("order_id")
    val orderId: Long,
    val market: String,
    val side: Int,
    val type: Int,
    @SerializedName("position_type")
    val positionType: Int,
    val leverage: String,
    val price: Double,
    val amount: Double,
    val filled: String,
    @SerializedName("avg_price")
    val avgPrice: String,
    @SerializedName("deal_fee")
    val dealFee: Double,
    @SerializedName("take_profit_price")
    val takeProfitPrice: String,
    @SerializedName("stop_loss_price")
    val stopLossPrice: String,
    @SerializedName("create_time")
    val createTime: Double,
    @SerializedName("update_time")
    val updateTime: Double,
    val status: Int = 0
) {
    val isSell: Boolean
        get() = side == 1

    val isCross: Boolean
        get() = positionType == 2
}
