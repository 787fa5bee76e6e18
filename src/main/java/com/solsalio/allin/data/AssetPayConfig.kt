package com.solsalio.allin.data

import com.valnotec.base.IgnoredOnProguard

/**
 * The deposit or the withdraw settings of every token.
 */
@IgnoredOnProguard
data class AssetPayConfig(
    val token: List<AssetPayToken>,
    /** Names of the tokens offered first. */
    val hot: List<String>
)
