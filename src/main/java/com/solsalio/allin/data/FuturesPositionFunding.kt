package com.solsalio.allin.data

import com.valnotec.base.IgnoredOnProguard

/**
 * One funding payment of a position; negative when paid. time is in seconds.
 */
@IgnoredOnProguard
data class FuturesPositionFunding(
    val funding: Double,
    val market: String,
    val time: Long
)
