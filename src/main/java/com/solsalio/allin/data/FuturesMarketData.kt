/*
 * Gson-mapped description of one futures market: precisions, minimum amount, fees, allowed
 * leverages and limit rows, with derived values for keep margin, pair name and fee.
 */
package com.solsalio.allin.data

import com.solsalio.allin.utils.ext.toDecimal
import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard
import kotlin.math.max

@IgnoredOnProguard
data class FuturesMarketData(

    @SerializedName("amount_min")
    val amountMin: String,

    @SerializedName("amount_prec")
    val amountPrec: Int,

    val available: Boolean,

    @SerializedName("fee_prec")
    val feePrec: Int,

    val leverages: List<String>,

    val limits: List<List<String>>,

    val merges: List<String>,

    val money: String,

    @SerializedName("money_prec")
    val moneyPrec: Int,

    val name: String,

    val stock: String,

    @SerializedName("stock_prec")
    val stockPrec: Int,

    @SerializedName("tick_size")
    val tickSize: String,

    val type: Int,

    @SerializedName("maker_fee")
    val makerFee: Double,

    @SerializedName("taker_fee")
    val takerFee: Double,
) {

    // Finds the limit entry whose second element matches the leverage and returns its last element as the margin.
    fun getKeepMargin(leverage: Int): Double {

        // The leverage is matched as text, so a row holding "10" matches leverage 10 but "10.0"
        // does not; each row needs at least two elements, and the result is 0.0 when no row
        // matches or the matching row is empty.
        return limits.find { it[1] == leverage.toString() }?.lastOrNull()?.toDecimal() ?: 0.0
    }

    /**
     * Joins stock and money with no separator, so stock "BTC" and money "USDT" give "BTCUSDT".
     */
    val marketTradePair get() = "${stock}${money}"

    /**
     * Takes the higher of the two fee rates, so makerFee 0.0002 and takerFee 0.0005 give 0.0005.
     */
    val feeExt: Double get() = max(makerFee, takerFee)
}
