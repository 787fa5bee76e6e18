package com.solsalio.allin.data

import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard

/**
 * One coin of a futures account. "asset/query" keys the assets by coin, and the app copies that
 * key into coinName.
 */
@IgnoredOnProguard
data class FuturesAsset(
    val coinName: String,
    val available: Double,
    @SerializedName("profit_unreal")
    val profitUnreal: Double
) {
    @Transient
    private var crossAdjustedAvailable: Double? = null

    /**
     * available less the unrealised losses of cross positions, once the market push has worked
     * it out; until then available itself.
     */
    var availableCopy: Double
        get() = crossAdjustedAvailable ?: available
        set(value) {
            crossAdjustedAvailable = value
        }
}
