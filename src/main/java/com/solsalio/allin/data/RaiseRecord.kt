/*
 * Holds one record decoded from JSON by Gson, where each @SerializedName maps a snake_case key to
 * a camelCase property, and the unannotated id, price and status use their own names as keys. Each
 * record carries pledge times, token ids and names, amounts and release schedule settings.
 */
package com.solsalio.allin.data

import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard

/**
 * The raise amounts arrive as Double, while price and the previous and next release amounts stay
 * String and must be parsed before any arithmetic. Gson fills fields reflectively, so a missing
 * key leaves its property zero or null even where Kotlin declares it non-null.
 */
@IgnoredOnProguard
data class RaiseRecord(
    val id: Long,
    @SerializedName("user_id") val userId: Long,
    @SerializedName("pledge_config_id") val pledgeConfigId: Long,
    @SerializedName("pledge_period_config_id") val pledgePeriodConfigId: Long,
    @SerializedName("pledge_period") val pledgePeriod: Int,
    @SerializedName("start_pledge_time") val startPledgeTime: Long,
    @SerializedName("end_pledge_time") val endPledgeTime: Long,
    @SerializedName("raise_token_id") val raiseTokenId: Long,
    @SerializedName("raise_token_name") val raiseTokenName: String,
    val price: String,
    @SerializedName("raise_release_token_id") val raiseReleaseTokenId: Long,
    @SerializedName("raise_release_token_name") val raiseReleaseTokenName: String,
    @SerializedName("raise_amount") val raiseAmount: Double,
    @SerializedName("raise_release_amount") val raiseReleaseAmount: Double,
    @SerializedName("raise_unrelease_amount") val raiseUnReleaseAmount: Double,
    @SerializedName("raise_released_amount") val raiseReleasedAmount: Double,
    @SerializedName("prev_release_raise_amount") val prevReleaseRaiseAmount: String,
    @SerializedName("prev_release_raise_time") val prevReleaseRaiseTime: Long,
    @SerializedName("raise_release_period_config") val raiseReleasePeriodConfig: Int,
    @SerializedName("next_release_raise_amount") val nextReleaseRaiseAmount: String,
    @SerializedName("next_release_raise_time") val nextReleaseRaiseTime: Long,
    @SerializedName("next_release_raise_config") val nextReleaseRaisePeriodConfig: Int,
    @SerializedName("raise_release_type") val raiseReleaseType: Int,
    @SerializedName("raise_release_config") val raiseReleaseConfig: List<ReleaseConfig>,
    val status: Int,
    @SerializedName("create_at") val createdAt: Long,
    @SerializedName("update_at") val updatedAt: Long
)
