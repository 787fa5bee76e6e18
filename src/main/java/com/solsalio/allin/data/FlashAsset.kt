package com.solsalio.allin.data

import com.valnotec.base.IgnoredOnProguard

/**
 * The flash (options) account balance.
 */
@IgnoredOnProguard
data class FlashAsset(
    val available: Double
)
