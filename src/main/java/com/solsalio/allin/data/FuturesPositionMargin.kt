package com.solsalio.allin.data

import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard

/**
 * The margin of one position, and how much can be added (available) or taken out.
 */
@IgnoredOnProguard
data class FuturesPositionMargin(
    val amount: Double,
    val leverage: String,
    @SerializedName("margin_amount")
    val marginAmount: Double,
    val available: Double,
    @SerializedName("max_removable_margin")
    val maxRemovableMargin: Double
)
