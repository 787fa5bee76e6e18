package com.solsalio.allin.data

import com.valnotec.base.IgnoredOnProguard

/**
 * One trade of a futures market; type is "buy" or "sell", time in seconds.
 */
@IgnoredOnProguard
data class FuturesMarketDeal(
    val id: Long,
    val time: Double,
    val type: String,
    val price: Double,
    val amount: Double
)
