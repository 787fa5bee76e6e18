/*
 * Holds one trade: a Long id and time, with type, amount and price as strings.
 */
package com.solsalio.allin.data

import com.valnotec.base.IgnoredOnProguard

@IgnoredOnProguard
data class FuturesWsTrade(
    val id: Long,
    val time: Long,
    val type: String,
    val amount: String,
    val price: String,
)
