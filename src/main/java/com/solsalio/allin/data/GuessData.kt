package com.solsalio.allin.data

import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard

/**
 * The payload of every guess endpoint; each fills the fields of its own reply and leaves the
 * others null.
 */
@IgnoredOnProguard
data class GuessData(
    val categories: List<GuessCategories>?,
    val topics: List<GuessTopic>?,
    val topic: GuessTopic?,
    @SerializedName("total_amount")
    val totalAmount: String?,
    val votes: List<GuessTopicVote>?,
    val records: List<GuessRecord>?,
    @SerializedName(value = "transaction", alternate = ["transactions"])
    val transaction: List<GuessTransactions>?,
    val text: String?,
    val balance: Balance
) {
    /** The points balance of the guess account. */
    @IgnoredOnProguard
    data class Balance(
        val available: Double
    )
}
