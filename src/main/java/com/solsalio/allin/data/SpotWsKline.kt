/*
 * Wraps one kline data payload together with its period string.
 */
package com.solsalio.allin.data

import com.valnotec.base.IgnoredOnProguard

@IgnoredOnProguard
data class SpotWsKline(
    val data: SpotWsKlineData,
    val period: String,
)
