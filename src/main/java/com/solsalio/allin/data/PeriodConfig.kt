/*
 * Holds one period option of a pledge offer, decoded by Gson, with each @SerializedName mapping a
 * snake_case JSON key onto a camelCase property. Raise and release settings come as two parallel
 * groups, each with a token id, a token name, a type and a list of ReleaseConfig, alongside
 * per-user minimum and maximum raise amounts.
 */
package com.solsalio.allin.data

import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard

/**
 * Gson fills these fields reflectively, so a key missing from the JSON can leave a non-null String
 * or List property null at runtime.
 */
@IgnoredOnProguard
data class PeriodConfig(
    @SerializedName("pledge_period")
    val pledgePeriod: Int,

    @SerializedName("pledge_period_id")
    val pledgePeriodId: Long,

    @SerializedName("raise_price")
    val raisePrice: Double,

    @SerializedName("raise_release_config")
    val raiseReleaseConfig: List<ReleaseConfig>,

    @SerializedName("raise_release_token_id")
    val raiseReleaseTokenId: Long,

    @SerializedName("raise_release_token_name")
    val raiseReleaseTokenName: String,

    @SerializedName("raise_release_type")
    val raiseReleaseType: Int,

    @SerializedName("raise_token_id")
    val raiseTokenId: Long,

    @SerializedName("raise_token_name")
    val raiseTokenName: String,

    @SerializedName("release_config")
    val releaseConfig: List<ReleaseConfig>,

    @SerializedName("release_type")
    val releaseType: Int,

    @SerializedName("user_max_raise_amount")
    val userMaxRaiseAmount: Double,

    @SerializedName("user_min_raise_amount")
    val userMinRaiseAmount: Double,

    @SerializedName("is_recommend")
    val isRecommend: Boolean
)
