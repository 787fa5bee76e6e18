package com.solsalio.allin.data

import com.valnotec.base.IgnoredOnProguard

/**
 * A flash product: symbol is the coin traded, currency the coin it is settled in.
 */
@IgnoredOnProguard
data class FlashSymbolData(
    val symbol: String,
    val currency: String
)
