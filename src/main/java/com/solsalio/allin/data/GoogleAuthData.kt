package com.solsalio.allin.data

import android.os.Parcelable
import com.valnotec.base.IgnoredOnProguard
import kotlinx.parcelize.Parcelize

/**
 * A new Google Authenticator secret: code is the key shown to the user, url the link drawn as a QR
 * code.
 */
@IgnoredOnProguard
@Parcelize
data class GoogleAuthData(
    val code: String,
    val url: String
) : Parcelable
