/*
 * Parcelable login result whose three auth-state integers are read by Gson from snake_case JSON
 * keys, while token and uid keep their own names.
 */
package com.solsalio.allin.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard
import kotlinx.parcelize.Parcelize

@IgnoredOnProguard
@Parcelize
data class LoginState(
    @SerializedName("email_auth_state") val emailAuthState:Int,
    @SerializedName("phone_auth_state") val phoneAuthState:Int,
    @SerializedName("google_auth_code_state") val googleAuthCodeState:Int,
    val token:String,
    val uid:Long
):Parcelable
