/*
 * Holds one asset withdrawal record read from JSON by Gson, lets it pass between Android
 * components as a Parcelable, and picks a drawable for its status.
 */
package com.solsalio.allin.data

import android.os.Parcelable
import com.solsalio.allin.R
import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard
import kotlinx.parcelize.Parcelize

/**
 * Each SerializedName maps a snake_case JSON key onto a property, so to_address fills address;
 * only toUid and fromUid are declared nullable.
 */
@IgnoredOnProguard
@Parcelize
data class AssetWithdrawDetail(
    val id: Long,
    @SerializedName("is_internal_withdraw") val isInternalWithdraw: Int,
    @SerializedName("token_name") val tokenName: String,
    val network: String,
    @SerializedName("chain_name") val chainName: String,
    @SerializedName("to_uid") val toUid: Long?,
    @SerializedName("from_uid") val fromUid: Long?,
    @SerializedName("to_address") val address: String,
    @SerializedName("submit_amount") val submitAmount: Double,
    @SerializedName("submit_fee") val submitFee: Double,
    @SerializedName("abs_amount") val absAmount: Double,
    val status: String,
    @SerializedName("transfer_id") val transferId: String,
    @SerializedName("transaction_hash") val transactionHash: String,
    @SerializedName("block_url") val blockUrl: String,
    @SerializedName("create_at") val createAt: Long
) : Parcelable {

    /**
     * Matching is exact and case-sensitive, so "success" or any unknown status shares PENDING's
     * check icon; only SUCCESS and FAILED get distinct icons.
     */
    fun getStatusIcon(): Int = when(status){
        "SUCCESS" -> R.drawable.ic_investment_success
        "FAILED" -> R.drawable.ic_investment_fail
        "PENDING" ->  R.drawable.ic_investment_check
        else -> R.drawable.ic_investment_check
    }
}
