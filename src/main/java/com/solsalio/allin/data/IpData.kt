/*
 * Holds a Gson-parsed IP lookup with restriction flag, country, city and can_close; unlike the
 * other records it is not Parcelable.
 */
package com.solsalio.allin.data

import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard

@IgnoredOnProguard
data class IpData(
    @SerializedName("is_restricted") val isRestricted: Boolean,
    val country: String,
    val city: String,
    @SerializedName("can_close") val isCanClose: Boolean
)
