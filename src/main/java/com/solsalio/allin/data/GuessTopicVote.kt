package com.solsalio.allin.data

import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard

/**
 * One vote on a topic: the option chosen and the points staked.
 */
@IgnoredOnProguard
data class GuessTopicVote(
    @SerializedName("option_text")
    val optionText: String,
    val amount: Double,
    @SerializedName("created_at")
    val createdAt: Long
)
