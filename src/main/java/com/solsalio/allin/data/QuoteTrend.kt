/*
 * Pairs a market symbol with its change and data series, and recomputes its display strings on
 * each read.
 */
package com.solsalio.allin.data

import com.solsalio.allin.utils.formatDecimal
import com.valnotec.base.IgnoredOnProguard

@IgnoredOnProguard
data class QuoteTrend(
    val symbol: String,
    var change: Double,
    var dataList: MutableList<Double>
) {
    /**
     * A change of 0.0123 is passed on as 1.23, and "+" is added when it is zero or above.
     */
    val changeExt: String
        get() = "${if (change >= 0) "+" else ""}${formatDecimal(change * 100, decimalPlaces = 2)}%"

    /**
     * For example, "BTC-USDT" becomes "BTC/USDT".
     */
    val spotMarket: String
        get() = symbol.replace("-", "/")

    /**
     * Only slashes are removed, so a dash in the symbol stays.
     */
    val futuresMarket: String
        get() = symbol.replace("/", "")
}
