package com.solsalio.allin.data

import com.valnotec.base.IgnoredOnProguard

/**
 * One page of the funding account's token balances.
 */
@IgnoredOnProguard
data class AssetData(
    val count: Int,
    val data: List<AssetInfo>
)
