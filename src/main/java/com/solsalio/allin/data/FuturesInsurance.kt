/*
 * Pairs a time value with an insurance figure kept as unparsed text.
 */
package com.solsalio.allin.data

import com.valnotec.base.IgnoredOnProguard

@IgnoredOnProguard
data class FuturesInsurance(
    val time: Long,
    val insurance: String,
)
