/*
 * Holds one guess entry that Gson builds from snake_case JSON keys and that Parcelize lets travel
 * between Android components as a Parcelable.
 */
package com.solsalio.allin.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard
import kotlinx.parcelize.Parcelize

/**
 * The amount stays a String, so this class does no numeric parsing or validation.
 */
@Parcelize
@IgnoredOnProguard
data class GuessRecord(
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("topic_id")
    val topicId: Long,
    @SerializedName("topic_title")
    val topicTitle: String,
    @SerializedName("amount")
    val amount: String,
) : Parcelable
