/*
 * Holds one deposit record read from JSON through Gson's serialized names and passed between
 * Android components as a Parcelable. Its status string picks the icon shown for the record.
 */
package com.solsalio.allin.data

import android.os.Parcelable

import androidx.annotation.DrawableRes

import com.solsalio.allin.R
import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard

import kotlinx.parcelize.Parcelize

@Parcelize
@IgnoredOnProguard
data class AssetDepositDetail(
    val id: Long,
    val network: String,
    @SerializedName("chain_name")
    val chainName: String,
    @SerializedName("token_name")
    val tokenName: String,
    val amount: Double,
    @SerializedName("from_address")
    val fromAddress: String,
    @SerializedName("to_address")
    val toAddress: String,
    @SerializedName("is_process")
    val isProcess: Int,
    val status: String, //状态，PENDING:处理中，FAILED:失败，SUCCESS:成功
    @SerializedName("transaction_hash")
    val transactionHash: String,
    @SerializedName("transfer_id")
    val transferId: String,
    @SerializedName("block_index")
    val blockIndex: Int,
    @SerializedName("block_url")
    val blockUrl: String,
    @SerializedName("create_at")
    val createAt: Long, //创建时间
) : Parcelable {
    /**
     * Only the exact, case-sensitive FAILED or SUCCESS strings get their own icons. Any other
     * status, including an unknown or empty one, gets the pending icon.
     */
    @DrawableRes
    fun getStatusIcon(): Int {
        return when (this.status) {
            "FAILED" -> R.drawable.ic_asset_deposit_failed
            "SUCCESS" -> R.drawable.ic_asset_deposit_success
            else -> R.drawable.ic_asset_deposit_pending
        }
    }
}
