// Stand-in for the maker's unserved chart library (com.solsalio.kline): takes in a pushed candle.
// The pages fill the chart's quotaBuffer with its latest candles plus the pushed one and call
// calculate(); the pushed candle (the buffer's last) goes into the chart, which computes its
// indicators from the candles before it. It runs at once on the calling thread.
package com.solsalio.kline

class QuotaThread internal constructor(private val onCalculated: (KData) -> Unit) {
    fun calculate(list: List<KData>) {
        onCalculated(list.lastOrNull() ?: return)
    }
}
