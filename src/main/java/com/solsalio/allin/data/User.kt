package com.solsalio.allin.data

import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard

/**
 * The account from "user_info". The saved-accounts list keeps it as JSON with the token it was
 * saved with. The auth states are 1 when that method is bound.
 */
@IgnoredOnProguard
data class User(
    val uid: Long = 0,
    val account: String = "",
    val email: String = "",
    val phone: String = "",
    /** Phone area code. */
    val code: String = "",
    val country: String = "",
    @SerializedName("nick_name")
    val nickName: String = "",
    @SerializedName("invitation_code")
    val invitationCode: String = "",
    @SerializedName("invitation_url")
    val invitationUrl: String = "",
    @SerializedName("phishing_code")
    val phishingCode: String = "",
    @SerializedName("email_auth_state")
    val emailAuthState: Int = 0,
    @SerializedName("phone_auth_state")
    val phoneAuthState: Int = 0,
    @SerializedName("google_auth_code_state")
    val googleAuthCodeState: Int = 0,
    @SerializedName("verify_status")
    val verifyStatus: Int = 0,
    val token: String = "",
    /** Set on a saved account whose token no longer logs in. */
    val isSelected: Boolean = false
) {
    fun isExpired(): Boolean = isSelected
}
