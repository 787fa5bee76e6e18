package com.solsalio.allin.utils.ext

import android.util.Patterns

/**
 * Whether this account text is an email address; anything else is taken as a phone number.
 */
fun String.isEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()
