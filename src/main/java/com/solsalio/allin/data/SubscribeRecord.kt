/*
 * Holds one pledge subscription record that Gson builds from snake_case JSON, covering the pledged
 * and released tokens, release progress and timestamps. It also turns the numeric status into a
 * localized label. Gson fills the fields directly from the payload, and getStatusExt reads only
 * status, so the class keeps no other state and needs no call order.
 */
package com.solsalio.allin.data

import com.solsalio.allin.utils.ext.localizedText
import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard

/**
 * Gson matches each property to a JSON key by its name or its SerializedName value, so renaming a
 * property with no annotation changes the key it reads and leaves that field unset.
 */
@IgnoredOnProguard
data class SubscribeRecord(
    val id: Long,
    @SerializedName("user_id")
    val userId: Long,
    @SerializedName("invite_user_id")
    val inviteUserId: Long,

    @SerializedName("pledge_config_id")
    val pledgeConfigId: Long,
    @SerializedName("pledge_period_config_id")
    val pledgePeriodConfigId: Long,
    @SerializedName("pledge_period")
    val pledgePeriod: Int,

    @SerializedName("pledge_token_id")
    val pledgeTokenId: Long,
    @SerializedName("pledge_token_name")
    val pledgeTokenName: String,

    @SerializedName("start_pledge_time")
    val startPledgeTime: Long,
    @SerializedName("end_pledge_time")
    val endPledgeTime: Long,
    val price: String,

    @SerializedName("release_token_id")
    val releaseTokenId: Long,
    @SerializedName("release_token_name")
    val releaseTokenName: String,
    // 质押币种数量
    @SerializedName("pledge_amount")
    val pledgeAmount: Double,
    // 释放币种数量
    @SerializedName("release_amount")
    val releaseAmount: Double,

    // 未解锁币种数量
    @SerializedName("unrelease_amount")
    val unReleaseAmount: String,
    // 已获得币种数量
    @SerializedName("released_amount")
    val releasedAmount: String,
    // 上次释放的数量
    @SerializedName("prev_release_amount")
    val prevReleaseAmount: String,
    // 上次释放的时间戳
    @SerializedName("prev_release_time")
    val prevReleaseTime: Long,

    // 上次的释放期数
    @SerializedName("release_period_config")
    val releasePeriodConfig: Int,
    // 下次的释放的数量
    @SerializedName("next_release_amount")
    val nextReleaseAmount: String,
    // 下次的释放期数
    @SerializedName("next_release_period_config")
    val nextReleasePeriodConfig: Int,
    // 下次释放的时间戳
    @SerializedName("next_release_time")
    val nextReleaseTime: Long,

    // 释放类型
    @SerializedName("release_type")
    val releaseType: Int,

    @SerializedName("release_config")
    val releaseConfig: List<ReleaseConfig>,

    val status: Int,

    @SerializedName("create_at")
    val createdAt : Long,
    @SerializedName("update_at")
    val updatedAt: Long,
){
    // Groups the status codes: 0 and 2 share the pledging label, so both show the same text. Code
    // 1 gives the pledged label, and any other code, such as 3 or -1, returns an empty string
    // rather than failing.
    fun getStatusExt(): String {
        return when (status) {
            2, 0 ->  localizedText("pledge_history_text_subscribe_status_pledging")
            1 -> localizedText("pledge_history_text_subscribe_status_pledged")
            else -> ""
        }
    }
}
