/*
 * Gson model for one banner that maps image_url and detail_url to camel-case fields. Parcelize
 * generates its Parcelable code.
 */
package com.solsalio.allin.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard
import kotlinx.parcelize.Parcelize

@IgnoredOnProguard
@Parcelize
data class Banner(
    val id: Long,
    @SerializedName("image_url")
    val imageUrl: String,
    @SerializedName("detail_url")
    val detailUrl: String,
    val sort: Int,
    val status: Int
) : Parcelable
