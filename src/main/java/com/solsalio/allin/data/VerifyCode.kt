/*
 * Carries the email, phone and Google code strings together as one immutable value.
 */
package com.solsalio.allin.data

import com.valnotec.base.IgnoredOnProguard

@IgnoredOnProguard
data class VerifyCode(
    val emailCode: String,
    val phoneCode: String,
    val googleCode: String,
)
