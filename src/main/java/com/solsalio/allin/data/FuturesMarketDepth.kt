/*
 * Gson-mapped order book snapshot for one futures market, carrying index, sign and last prices, a
 * time value and ask and bid rows of numbers.
 */
package com.solsalio.allin.data

import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard

@IgnoredOnProguard
data class FuturesMarketDepth(

    @SerializedName("market")
    val market: String,

    @SerializedName("index_price")
    val indexPrice: Double,

    @SerializedName("sign_price")
    val signPrice: Double,

    val time: Long,

    val last: Double,

    val asks: List<List<Double>>,

    val bids: List<List<Double>>,
)
