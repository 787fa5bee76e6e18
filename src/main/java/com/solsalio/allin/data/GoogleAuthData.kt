package com.solsalio.allin.data

import com.valnotec.base.IgnoredOnProguard

/**
 * A new Google Authenticator secret: code is the key shown to the user, url the link drawn as a QR
 * code.
 */
@IgnoredOnProguard
data class GoogleAuthData(
    val code: String,
    val url: String
)
