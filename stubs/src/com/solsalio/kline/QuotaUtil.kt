// Stand-in for the maker's unserved chart library (com.solsalio.kline): computes the indicators the
// chart pages offer (MA, EMA, BOLL on the main chart; MACD, KDJ, RSI on the deputy chart) into each
// KData, with the standard formulas.
package com.solsalio.kline

import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

object QuotaUtil {
    private val MA_PERIODS = intArrayOf(5, 10, 30)
    private val RSI_PERIODS = intArrayOf(6, 12, 24)
    private const val BOLL_PERIOD = 20
    private const val KDJ_PERIOD = 9

    /**
     * Computes every indicator of [list], in time order. With [isEndData] true only the last
     * candle is computed, from the values already held by the candles before it (a pushed candle);
     * otherwise the whole list is computed from its first candle.
     */
    @JvmStatic
    fun calculateQuota(list: List<KData>, isEndData: Boolean) {
        if (list.isEmpty()) return
        val from = if (isEndData) list.size - 1 else 0
        for (i in from until list.size) calculate(list, i)
    }

    /** The same as [calculateQuota]; the flash chart's pages call it by this name. */
    @JvmStatic
    fun computeQuota(list: List<KData>, isEndData: Boolean) = calculateQuota(list, isEndData)

    private fun calculate(list: List<KData>, i: Int) {
        val data = list[i]
        val prev = if (i > 0) list[i - 1] else null

        data.ma5 = average(list, i, MA_PERIODS[0])
        data.ma10 = average(list, i, MA_PERIODS[1])
        data.ma30 = average(list, i, MA_PERIODS[2])

        // EMA(n) = (2 * close + (n - 1) * previous EMA) / (n + 1), seeded with the first close.
        data.ema5 = ema(prev?.ema5, data.close, 5)
        data.ema10 = ema(prev?.ema10, data.close, 10)
        data.ema30 = ema(prev?.ema30, data.close, 30)

        val middle = average(list, i, BOLL_PERIOD)
        data.bollMiddle = middle
        if (middle == null) {
            data.bollUpper = null
            data.bollLower = null
        } else {
            var sum = 0.0
            for (n in i - BOLL_PERIOD + 1..i) sum += (list[n].close - middle).let { it * it }
            val deviation = sqrt(sum / BOLL_PERIOD)
            data.bollUpper = middle + 2 * deviation
            data.bollLower = middle - 2 * deviation
        }

        // MACD: DIF = EMA12 - EMA26, DEA = EMA9 of DIF, bar = 2 * (DIF - DEA).
        data.ema12 = ema(prev?.ema12, data.close, 12)
        data.ema26 = ema(prev?.ema26, data.close, 26)
        val dif = data.ema12 - data.ema26
        val dea = ema(prev?.dea, dif, 9)
        data.dif = dif
        data.dea = dea
        data.macd = 2 * (dif - dea)

        // KDJ: RSV over the last 9 candles (fewer at the start), K and D smoothed by 1/3 from 50.
        var highest = data.high
        var lowest = data.low
        for (n in max(0, i - KDJ_PERIOD + 1)..i) {
            highest = max(highest, list[n].high)
            lowest = min(lowest, list[n].low)
        }
        val rsv = if (highest == lowest) 50.0 else (data.close - lowest) / (highest - lowest) * 100
        val k = (2 * (prev?.k ?: 50.0) + rsv) / 3
        val d = (2 * (prev?.d ?: 50.0) + k) / 3
        data.k = k
        data.d = d
        data.j = 3 * k - 2 * d

        // RSI: Wilder's smoothing of gains and losses; defined once n changes have been seen.
        RSI_PERIODS.forEachIndexed { index, n ->
            if (prev == null) {
                data.rsiGain[index] = 0.0
                data.rsiLoss[index] = 0.0
            } else {
                val change = data.close - prev.close
                data.rsiGain[index] = (prev.rsiGain[index] * (n - 1) + max(change, 0.0)) / n
                data.rsiLoss[index] = (prev.rsiLoss[index] * (n - 1) + max(-change, 0.0)) / n
            }
            val gain = data.rsiGain[index]
            val total = gain + data.rsiLoss[index]
            val rsi = if (i < n) null else if (total == 0.0) 0.0 else gain / total * 100
            when (index) {
                0 -> data.rsi6 = rsi
                1 -> data.rsi12 = rsi
                else -> data.rsi24 = rsi
            }
        }
    }

    private fun average(list: List<KData>, i: Int, n: Int): Double? {
        if (i < n - 1) return null
        var sum = 0.0
        for (index in i - n + 1..i) sum += list[index].close
        return sum / n
    }

    private fun ema(previous: Double?, value: Double, n: Int): Double =
        if (previous == null) value else (2 * value + (n - 1) * previous) / (n + 1)
}
