/*
 * Holds one guess-points history entry parsed by Gson, with the JSON key created_at mapped to
 * createdAt, and is Parcelable so it can be passed between Android components.
 */
package com.solsalio.allin.data

import android.os.Parcelable
import com.solsalio.allin.utils.ext.localized
import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard
import kotlinx.parcelize.Parcelize

@Parcelize
@IgnoredOnProguard
data class GuessTransactions(
    val id: Long,
    val business: String,
    val amount: Double,
    @SerializedName("created_at") val createdAt: Long,
) : Parcelable {
    /**
     * Recomputed on every read: the raw business code picks a resource key that is run through
     * localized(), and any other code, including a different letter case, yields an empty string.
     */
    public val businessExt: String
        get() = when (this.business) {
            "DEPOSIT" -> "guess_points_history_business_text_purchase".localized()
            "SYSTEM_REFUND" -> "guess_points_history_business_text_return".localized()
            "WITHDRAW" -> "guess_points_history_business_text_redeem".localized()
            "VOTE_REWARD" -> "guess_points_history_business_text_reward".localized()
            "VOTE_TICKET" -> "guess_points_history_business_text_input".localized()
            else -> {
                ""
            }
        }
}
