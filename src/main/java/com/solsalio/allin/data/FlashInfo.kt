/*
 * Pairs a flash name with its identify value, with no behaviour of its own.
 */
package com.solsalio.allin.data

import com.valnotec.base.IgnoredOnProguard

@IgnoredOnProguard
data class FlashInfo(
    val name: String,
    val identify: String
)
