package com.solsalio.allin.data

import com.valnotec.base.IgnoredOnProguard

/**
 * The order book of a spot pair, best price first on each side.
 */
@IgnoredOnProguard
data class SpotTickerDepth(
    val asks: List<SpotTickerDepthData>,
    val bids: List<SpotTickerDepthData>
)
