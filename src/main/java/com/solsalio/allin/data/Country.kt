/*
 * Parcelable record of a country's code, name and iso strings, passable between Android
 * components.
 */
package com.solsalio.allin.data

import android.os.Parcelable
import com.valnotec.base.IgnoredOnProguard
import kotlinx.parcelize.Parcelize

@IgnoredOnProguard
@Parcelize
data class Country(
    val code: String,
    val name: String,
    val iso: String
) : Parcelable
