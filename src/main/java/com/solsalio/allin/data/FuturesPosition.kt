/*
 * Holds one futures position parsed by Gson from snake_case JSON, and adds getters that join it
 * with market data held by MiniFuturesHelper. Each access reads the helper's current stateFlow
 * value, so results follow that state as it changes and nothing is cached here.
 */
package com.solsalio.allin.data

import com.solsalio.allin.ui.helper.MiniFuturesHelper
import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard

@IgnoredOnProguard
data class FuturesPosition(
    @SerializedName("position_id")
    val positionId: Long,
    @SerializedName("create_time")
    val createTime: Double,
    @SerializedName("update_time")
    val updateTime: Double,
    @SerializedName("user_id")
    val userId: Long,
    val market: String,
    val type: Int,
    val side: Int,
    val amount: Double,
    @SerializedName("close_left")
    val closeLeft: Double,
    @SerializedName("open_price")
    val openPrice: Double,
    @SerializedName("open_margin")
    val openMargin: Double,
    @SerializedName("margin_amount")
    val marginAmount: Double,
    @SerializedName("mainten_margin_amount")
    val maintenMarginAmount: Double,
    val leverage: String,
    @SerializedName("profit_unreal")
    val profitUnreal: String,
    @SerializedName("liq_price")
    val liqPrice: String,
    @SerializedName("adl_sort")
    val adlSort: Int,
    val roe: String,
    @SerializedName("take_profit_price")
    val takeProfitPrice: String,
    @SerializedName("stop_loss_price")
    val stopLossPrice: String
) {

    /**
     * Keyed lookup by market in marketStateList; a market with no entry yields 0.0.
     */
    val lastExt: Double
        get() = MiniFuturesHelper.stateFlow.value.marketStateList[market]?.last ?: 0.0

    /**
     * Linear scan for the first config whose name equals market; no match yields an empty string.
     */
    val moneyExt: String
        get() = MiniFuturesHelper.stateFlow.value.marketConfigList.firstOrNull { it.name == market }?.money ?: ""

    /**
     * Same encoding as FuturesOrderDeal: type 2 means cross and side 1 means sell.
     */
    val isCross: Boolean
        get() = type == 2

    val isSell: Boolean
        get() = side == 1
}
