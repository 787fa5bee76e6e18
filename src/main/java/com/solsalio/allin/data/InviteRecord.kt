/*
 * Describes one invited user as parsed by Gson, with snake_case JSON keys mapped through
 * SerializedName, and is Parcelable for passing between Android components.
 */
package com.solsalio.allin.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard
import kotlinx.parcelize.Parcelize

@Parcelize
@IgnoredOnProguard
data class InviteRecord(
    @SerializedName("user_id") val userId: Long,
    @SerializedName("nick_name") val nickName: String,
    val uid: Long,
    val email: String,
    val phone: String,
    val country: String,
    @SerializedName("create_at") val createAt: Long,
    @SerializedName("is_trade") val isTrade: Boolean, //是否交易
    @SerializedName("is_deposit") val isDeposit: Boolean,
) : Parcelable
