package com.solsalio.allin.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.solsalio.allin.utils.ext.localizedString
import com.valnotec.base.IgnoredOnProguard
import kotlinx.parcelize.Parcelize

/**
 * A guess topic. status 1 is open for votes. Title and description are vars because the
 * translation replaces them in place and sets isTranslate. Times are in seconds.
 */
@IgnoredOnProguard
@Parcelize
data class GuessTopic(
    val id: Long,
    var title: String,
    @SerializedName("title_translate")
    var titleTranslate: String?,
    var description: String,
    @SerializedName("cover_url")
    val coverUrl: String,
    val status: Int,
    @SerializedName("cutoff_time")
    val cutoffTime: Long,
    @SerializedName("end_time")
    val endTime: Long,
    val participants: Double,
    @SerializedName("min_amount")
    val minAmount: Double,
    val tier: Int,
    val zero: Int,
    @SerializedName("can_vote")
    val canVote: Boolean,
    val options: List<GuessTopicOption>?,
    var isTranslate: Boolean = false
) : Parcelable {
    val isInProgress: Boolean
        get() = status == 1

    /** The status tag: in progress while open (status 1), closed otherwise. */
    val statusExt: String
        get() = if (isInProgress) localizedString("guess_mine_pager_in_progress") else localizedString("guess_mine_pager_closed")
}
