package com.solsalio.allin.data

import com.solsalio.allin.utils.ext.localizedString
import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard

@IgnoredOnProguard
data class SpotOrderDetail(
    val fee: Double,
    val id: Long,
    @SerializedName("match_amt")
    val matchAmt: Double,
    @SerializedName("match_qty")
    val matchQty: Double,
    @SerializedName("match_price")
    val matchPrice: Double,
    val quantity: Double,
    val price: Double,
    val side: Int,       //2: buy
    val status: Int,     //2, 3: pending | 4: filled | 5: partially filled | 6: canceled
    val symbol: String,
    val timestamp: Double,
    val trades: List<SpotOrderDetailTrade>
) {
    // Part of the symbol before the first '-', or the whole symbol if there is none
    val to get() = symbol.substringBefore("-")
    // Part of the symbol after the last '-', or the whole symbol if there is none
    val frm get() = symbol.substringAfterLast("-")

    /**
     * Only buy-side (2) market orders qualify; sell-side market orders return false.
     */
    fun isMarketBuyOrder() = isMarketOrder() && side == 2
    /**
     * A price of exactly 0.0 marks a market order; any nonzero price, however small, counts as a
     * limit order.
     */
    fun isMarketOrder() = price == 0.0

    @Suppress("DuplicatedCode")
    val statusExt
        get() = when (status) {
            // Codes 2 and 3 both show as pending, and any unlisted code also falls back to
            // pending.
            3, 2 -> localizedString("spot_order_text_status_pending")
            5 -> localizedString("spot_order_text_status_partially_filled")
            4 -> localizedString("spot_order_text_status_filled")
            6 -> localizedString("spot_order_text_status_canceled")
            else -> localizedString("spot_order_text_status_pending")
        }
}
