package com.solsalio.allin.data

import com.solsalio.allin.utils.formatDecimal
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.google.gson.annotations.SerializedName
import com.solsalio.allin.ui.theme.AppTheme
import com.valnotec.base.IgnoredOnProguard

/**
 * One spot pair's 24h quote, from "tickers" and the quote push. symbol is "BASE-QUOTE": to is the
 * base coin, frm the quote coin, frmFixed the price decimals. change is a ratio (0.0123 for
 * +1.23%). isTagged and isNew are set by the app from the hot and new lists.
 */
@IgnoredOnProguard
data class SpotTickerData(
    @SerializedName("ticker_id")
    val tickerId: Long,
    val symbol: String,
    val frm: String,
    val to: String,
    @SerializedName("from_fixed")
    val frmFixed: Int,
    @SerializedName("to_fixed")
    val toFixed: Int,
    val price: Double,
    @SerializedName("l_price")
    val lPrice: Double,
    val change: Double,
    val high: Double,
    val low: Double,
    val amount: Double,
    val volume: Double,
    /** The latest candles, oldest first; the trend charts draw their closes. */
    val kline: List<SpotKline> = emptyList(),
    /** The depth merge steps the order book can be grouped by. */
    val depth: List<SpotDepthMerge>? = null,
    val isTagged: Boolean = false,
    val isNew: Boolean = false
) {
    /** The colour of the change: rise above zero, fall below it, neutral at zero. */
    val changeColor: Color
        @Composable get() = when {
            change > 0 -> AppTheme.colors.rise
            change < 0 -> AppTheme.colors.fall
            else -> AppTheme.colors.neutral
        }

    /** The pair as shown, base over quote, e.g. "BTC/USDT". */
    val market: String
        get() = "$to/$frm"

    /**
     * change as a signed percent with two decimals; zero also gets "+".
     */
    val changeExt: String
        get() = "${if (change >= 0) "+" else ""}${change.formatDecimal(2, 2, scale = 100.0)}%"
}
