package com.solsalio.allin.data

import com.valnotec.base.IgnoredOnProguard

/**
 * One funding payment of a position; negative when paid.
 */
@IgnoredOnProguard
data class FuturesPositionFunding(
    val funding: Double
)
