package com.solsalio.allin.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard
import kotlinx.parcelize.Parcelize

/**
 * 名称	类型	描述
 * name	string	币的名称
 * min_transfer_amount	double	最小划转数量
 * max_transfer_amount	double	最大划转数量
 * rate	double	划转手续费
 */
@IgnoredOnProguard
@Parcelize
data class TransferToken(
    val name: String,
    @SerializedName("whole_name") val wholeName: String,
    @SerializedName("min_transfer_amount") val minTransferAmount: Double,
    @SerializedName("max_transfer_amount") val maxTransferAmount: Double,
    @SerializedName("rate") val rate: Double,
    @SerializedName("token_image_url") val tokenImageUrl: String
): Parcelable
