/*
 * Carries one market's ticker and funding figures for Gson to fill, with SerializedName mapping
 * snake_case keys such as funding_rate_last onto the camelCase properties.
 */
package com.solsalio.allin.data

import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard

/**
 * Prices, rates and totals stay as String, so number parsing and precision are left to callers;
 * only period and fundingTime are Int.
 */
@IgnoredOnProguard
data class FuturesWsState(
    val market: String,
    val deal: String,
    val high: String,
    val last: String,
    val low: String,
    val open: String,
    val change: String,
    val period: Int,
    val volume: String,
    @SerializedName("funding_time")
    val fundingTime: Int,
    @SerializedName("position_amount")
    val positionAmount: String,
    @SerializedName("funding_rate_last")
    val fundingRateLast: String,
    @SerializedName("funding_rate_next")
    val fundingRateNext: String,
    @SerializedName("funding_rate_predict")
    val fundingRatePredict: String,
    val insurance: String,
    @SerializedName("sign_price")
    val signPrice: String,
    @SerializedName("index_price")
    val indexPrice: String,
    @SerializedName("sell_total")
    val sellTotal: String,
    @SerializedName("buy_total")
    val buyTotal: String,
)
