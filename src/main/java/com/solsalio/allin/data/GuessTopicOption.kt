/*
 * Describes one selectable option, read by Gson with the total_amount and is_result keys and
 * passed around as a Parcelable.
 */
package com.solsalio.allin.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard
import kotlinx.parcelize.Parcelize

/**
 * textTranslate is the only mutable, nullable field, so it can be assigned after parsing.
 */
@Parcelize
@IgnoredOnProguard
data class GuessTopicOption(
    val id: Long,
    val text: String,
    var textTranslate: String?,
    @SerializedName("total_amount")
    val totalAmount: String,
    @SerializedName("is_result")
    val isResult: Boolean,
) : Parcelable
