// Stand-in for the maker's unserved chart library (com.solsalio.kline): one K-line candle, plus the
// indicator values QuotaUtil computes for it (null while there are too few candles before it).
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
) {
    // Main-chart indicators: moving averages of the close over 5, 10 and 30 candles, their
    // exponential counterparts, and Bollinger bands (20 candles, 2 standard deviations).
    var ma5: Double? = null
    var ma10: Double? = null
    var ma30: Double? = null
    var ema5: Double? = null
    var ema10: Double? = null
    var ema30: Double? = null
    var bollUpper: Double? = null
    var bollMiddle: Double? = null
    var bollLower: Double? = null

    // Deputy-chart indicators: MACD (12, 26, 9), KDJ (9, 3, 3) and RSI over 6, 12 and 24 candles.
    var dif: Double? = null
    var dea: Double? = null
    var macd: Double? = null
    var k: Double? = null
    var d: Double? = null
    var j: Double? = null
    var rsi6: Double? = null
    var rsi12: Double? = null
    var rsi24: Double? = null

    // Running state the exponential indicators carry from one candle to the next, so a pushed
    // candle can be computed from the one before it alone.
    internal var ema12 = 0.0
    internal var ema26 = 0.0
    internal val rsiGain = DoubleArray(3)
    internal val rsiLoss = DoubleArray(3)
}
