/*
 * Holds a user's identity-verification record as parsed by Gson, where each @SerializedName
 * property binds to its snake_case JSON key and the rest match by name. Being Parcelable, the
 * record can be passed between Android components as a whole.
 */
package com.solsalio.allin.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard
import kotlinx.parcelize.Parcelize

@Parcelize
@IgnoredOnProguard
data class UserKycInfo (
    val id: Int,
    val type: Int,
    val country: String,

    @SerializedName("real_name")
    val name: String,

    @SerializedName("id_num")
    val idNumber: String,

    @SerializedName("front_img")
    val frontImg: String,

    @SerializedName("hand_img")
    val handImg: String,

    @SerializedName("verify_level")
    val verifyLevel: Int,

    @SerializedName("verify_status")
    val verifyStatus: Int,

    @SerializedName("remark")
    val remark: String,

    @SerializedName("audit_time")
    val auditTime: Long,

    @SerializedName("submit_time")
    val submitTime: Long
): Parcelable {
    /**
     * Only type 1 maps to "Passport"; every other value, including 0 or unknown codes, reads as
     * "ID Card". This is a body property, so it is not parcelled.
     */
    val typeExt: String
        get() = if (type == 1) {"Passport" } else { "ID Card" }
}
