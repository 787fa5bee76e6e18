package com.solsalio.allin.data

import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard

/**
 * The user's deposit address for a token on one chain.
 */
@IgnoredOnProguard
data class AssetDepositAddress(
    @SerializedName("chain_name")
    val chainName: String,
    val address: String
)
