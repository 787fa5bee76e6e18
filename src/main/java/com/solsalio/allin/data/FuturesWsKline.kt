/*
 * Holds a kline update: a period string plus rows of string cells.
 */
package com.solsalio.allin.data

import com.valnotec.base.IgnoredOnProguard

@IgnoredOnProguard
data class FuturesWsKline(
    val period: String,
    val data: List<List<String>>,
)
