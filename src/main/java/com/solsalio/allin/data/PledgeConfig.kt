/*
 * Describes one pledge offer decoded by Gson: the pledge token, its price and amount, user count
 * and limit, the release token, and its selectable periods nested as a list of PeriodConfig.
 */
package com.solsalio.allin.data

import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard

@IgnoredOnProguard
data class PledgeConfig(
    val name: String,

    @SerializedName("period_config")
    val periodConfig: List<PeriodConfig>,

    @SerializedName("pledge_amount")
    val pledgeAmount: Double,

    @SerializedName("pledge_config_id")
    val pledgeConfigId: Long,

    @SerializedName("pledge_max_user")
    val pledgeMaxUser: Int,

    @SerializedName("pledge_price")
    val pledgePrice: Double,

    @SerializedName("pledge_token_id")
    val pledgeTokenId: Long,

    @SerializedName("pledge_token_name")
    val pledgeTokenName: String,

    @SerializedName("pledge_user_count")
    val pledgeUserCount: Int,

    @SerializedName("release_token_id")
    val releaseTokenId: Long,

    @SerializedName("release_token_name")
    val releaseTokenName: String,

    @SerializedName("is_recommend")
    val isRecommend: Boolean
)
