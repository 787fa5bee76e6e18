/*
 * Holds three lists of AssetInfo that Gson fills from snake_case JSON keys. Parcelize makes it
 * Parcelable, so it can be passed in a Bundle.
 */
package com.solsalio.allin.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard
import kotlinx.parcelize.Parcelize

@IgnoredOnProguard
@Parcelize
data class Assets(
    @SerializedName("total_asset")
    val totalAsset: List<AssetInfo>,
    @SerializedName("coin_asset")
    val coinAsset: List<AssetInfo>,
    @SerializedName("account_asset")
    val accountAsset: List<AssetInfo>
) : Parcelable
