// Stand-in for the maker's unserved chart library (com.solsalio.kline): one open futures position
// the mini chart marks, with the figures its tag shows.
package com.solsalio.kline.data

data class FuturesKlinePosition(
    /** Handed back to MiniKLineView.OnRequestDataListListener.onClosePosition. */
    val positionId: Long,
    /** Liquidation price, where the position's line sits. */
    val liqPrice: Double,
    val marginAmount: Double,
    /** Unrealised profit (negative for a loss). */
    val pnl: Double,
    /** True for a long (buy) position, false for a short. */
    val isBuy: Boolean,
    /** Currency of the margin and profit figures. */
    val money: String,
)
