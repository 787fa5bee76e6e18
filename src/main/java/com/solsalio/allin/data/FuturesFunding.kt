/*
 * Pairs a time value with a funding figure kept as unparsed text.
 */
package com.solsalio.allin.data

import com.valnotec.base.IgnoredOnProguard

@IgnoredOnProguard
data class FuturesFunding(
    val time: Long,
    val funding: String,
)
