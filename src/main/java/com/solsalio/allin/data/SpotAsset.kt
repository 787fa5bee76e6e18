package com.solsalio.allin.data

import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard

/**
 * A spot balance. The balance push updates the amounts in place, so they are vars; the Usdt
 * fields hold their value in USDT.
 */
@IgnoredOnProguard
data class SpotAsset(
    val symbol: String,
    @SerializedName("coin_name")
    val coinName: String,
    @SerializedName("coin_whole_name")
    val coinWholeName: String,
    var available: Double,
    var freeze: Double,
    var total: Double,
    @SerializedName("available_usdt")
    var availableUsdt: Double,
    @SerializedName("freeze_usdt")
    var freezeUsdt: Double,
    @SerializedName("total_usdt")
    var totalUsdt: Double
) {
    /** The same balance in the form the asset dialogs take. */
    val assetInfo: AssetInfo
        get() = AssetInfo(
            tokenName = coinName,
            tokenWholeName = coinWholeName,
            total = total,
            totalUsdt = totalUsdt,
            balance = available,
            frozenBalance = freeze
        )
}
