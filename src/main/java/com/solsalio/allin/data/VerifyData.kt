package com.solsalio.allin.data

import android.os.Parcelable
import com.valnotec.base.IgnoredOnProguard
import kotlinx.parcelize.Parcelize

/**
 * What a code-verification page needs: codeType is the code kind sent with "send code", codeMap
 * the methods to verify ("EMAIL", "PHONE", "GOOGLE") with the codes entered so far. country and
 * phoneCode go with a phone account; token is the one the previous step returned; inviteCode goes
 * with a registration.
 */
@IgnoredOnProguard
@Parcelize
data class VerifyData(
    val codeType: Int,
    val codeMap: Map<String, String> = emptyMap(),
    val account: String = "",
    val country: String? = null,
    val phoneCode: String? = null,
    val token: String = "",
    val curPassword: String = "",
    val backRouteName: String = "",
    val authData: GoogleAuthData? = null,
    val inviteCode: String = ""
) : Parcelable
