/*
 * Parcelable login input; by default an email login whose account, code and country are all empty.
 */
package com.solsalio.allin.data

import android.os.Parcelable
import com.valnotec.base.IgnoredOnProguard
import kotlinx.parcelize.Parcelize

@IgnoredOnProguard
@Parcelize
data class LoginData(
    val isEmail: Boolean = true,
    val account: String = "",
    val code: String = "",
    val country: String = ""
):Parcelable
