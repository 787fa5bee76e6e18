package com.solsalio.allin.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard
import kotlinx.parcelize.Parcelize

/**
 * A token's deposit or withdraw settings: one entry per chain, and the internal-transfer settings
 * when the token can be sent to another user of the platform.
 */
@IgnoredOnProguard
@Parcelize
data class AssetPayToken(
    @SerializedName("token_name")
    val tokenName: String,
    @SerializedName("token_whole_name")
    val tokenWholeName: String,
    @SerializedName("token_image_url")
    val tokenImageUrl: String,
    val decimals: Int,
    val chain: List<AssetPayTokenChain>,
    @SerializedName("internal_withdraw")
    val internalWithdraw: AssetPayTokenChain?
) : Parcelable
