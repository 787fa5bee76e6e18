package com.solsalio.allin.data

import com.valnotec.base.IgnoredOnProguard

/**
 * The user's favourite markets.
 */
@IgnoredOnProguard
data class FuturesUserPreference(
    val markets: List<String>
)
