package com.solsalio.allin.data

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.utils.formatDecimal
import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard

/**
 * The 24h state of one futures market, from "market/state/all" and the state push. change is a
 * ratio (0.0123 for +1.23%); amount is the turnover, volume the traded quantity.
 */
@IgnoredOnProguard
data class FuturesMarketState(
    val market: String,
    val open: Double,
    val high: Double,
    val low: Double,
    val last: Double,
    val change: Double,
    val amount: Double,
    val volume: Double,
    val period: Int,
    @SerializedName("sign_price")
    val signPrice: Double,
    /** Recent prices, oldest first, for the trend line. */
    val prices: MutableList<Double>?
) {
    /**
     * change as a signed percent with two decimals; zero also gets "+".
     */
    val changeExt: String
        get() = "${if (change >= 0) "+" else ""}${change.formatDecimal(2, 2, scale = 100.0)}%"

    /** Rise, fall or flat colour by the sign of change. */
    val changeColor: Color
        @Composable get() = when {
            change > 0 -> AppTheme.colors.rise
            change < 0 -> AppTheme.colors.fall
            else -> AppTheme.colors.neutral
        }
}
