package com.solsalio.allin.utils.ext

import android.util.Patterns

/**
 * Whether this account text is an email address; anything else is taken as a phone number.
 */
fun String.isEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()

/**
 * This account text with its middle hidden for display: an email keeps the first two characters
 * of its name and its domain, a phone number its first three and last four digits.
 */
fun String.mask(isEmail: Boolean): String = if (isEmail) {
    val at = indexOf('@')
    if (at < 0) this else take(minOf(2, at)) + "****" + substring(at)
} else if (length > 7) take(3) + "****" + takeLast(4) else this

/**
 * The verification method (EMAIL, PHONE or GOOGLE) whose code is asked for now: the first key
 * still without a code, or the last key once every code is in.
 */
fun Map<String, String>.currentKey(): String = entries.firstOrNull { it.value.isEmpty() }?.key ?: keys.lastOrNull().orEmpty()
