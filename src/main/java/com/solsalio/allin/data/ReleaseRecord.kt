/*
 * Holds one release record of a pledge as read from JSON: Gson fills each field from the
 * snake_case key given in its @SerializedName, while id, which has no annotation, is matched by
 * its own name.
 */
package com.solsalio.allin.data

import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard

/**
 * isRaise is typed as an Int, so Gson reads that key as a number, not a JSON boolean.
 */
@IgnoredOnProguard
data class ReleaseRecord(

    val id: Int,
    @SerializedName("user_id")
    val userId: Long,
    @SerializedName("pledge_config_id")
    val pledgeConfigId: Long,
    @SerializedName("pledge_period_config_id")
    val pledgePeriodConfigId: Int,
    @SerializedName("is_raise")
    val isRaise: Int,
    @SerializedName("release_token_id")
    val releaseTokenId: Long,
    @SerializedName("release_token_name")
    val releaseTokenName: String,
    @SerializedName("release_amount")
    val releaseAmount: Double,
    @SerializedName("released_amount")
    val releasedAmount: Double,
    @SerializedName("unrelease_amount")
    val unReleaseAmount: Double,
    @SerializedName("create_at")
    val createAt: Long,
    @SerializedName("update_at")
    val updateAt: Int
)
