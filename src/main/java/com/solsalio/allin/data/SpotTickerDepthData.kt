/*
 * Immutable holder of a price and a quantity, both stored as doubles.
 */
package com.solsalio.allin.data

import com.valnotec.base.IgnoredOnProguard

@IgnoredOnProguard
data class SpotTickerDepthData(
    val price: Double,
    val quantity: Double,
)
