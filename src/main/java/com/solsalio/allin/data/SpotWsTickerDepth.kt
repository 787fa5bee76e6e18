/*
 * Wraps SpotTickerDepth data together with its merge string.
 */
package com.solsalio.allin.data

import com.valnotec.base.IgnoredOnProguard

@IgnoredOnProguard
data class SpotWsTickerDepth(
    val data: SpotTickerDepth,
    val merge: String,
)
