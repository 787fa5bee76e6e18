// Stand-in for the maker's unserved chart library (com.solsalio.kline): one K-line candle.
package com.solsalio.kline

data class KData(
    /** Start of the candle, in milliseconds. */
    val time: Long,
    val open: Double,
    val close: Double,
    val high: Double,
    val low: Double,
    val amount: Double,
    val volume: Double,
)
