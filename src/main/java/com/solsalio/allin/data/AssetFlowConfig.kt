package com.solsalio.allin.data

import com.valnotec.base.IgnoredOnProguard

/**
 * One business type of the funding flow, as offered in the bill filter; id is sent as
 * business_id.
 */
@IgnoredOnProguard
data class AssetFlowConfig(
    val id: Long,
    val name: String
)
