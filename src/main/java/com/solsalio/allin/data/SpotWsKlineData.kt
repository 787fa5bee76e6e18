/*
 * Kline payload holding a symbol's SpotKline ticks together with timing, topic and type fields.
 */
package com.solsalio.allin.data

import com.valnotec.base.IgnoredOnProguard

@IgnoredOnProguard
data class SpotWsKlineData(
    val symbol: String,
    val ticks: List<SpotKline>,
    val timestamp: Long,
    val topic: String,
    val tpp: Long,
    val type: String,
)
