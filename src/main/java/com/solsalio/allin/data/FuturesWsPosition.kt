/*
 * Pairs an integer event code with a FuturesPosition value.
 */
package com.solsalio.allin.data

import com.valnotec.base.IgnoredOnProguard

@IgnoredOnProguard
data class FuturesWsPosition(
    val event: Int,
    val position: FuturesPosition,
)
