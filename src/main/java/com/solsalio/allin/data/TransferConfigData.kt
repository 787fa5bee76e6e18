/*
 * Parcelable record bundling a transfer's type, source, destination and token list, for passing
 * between Android components.
 */
package com.solsalio.allin.data

import android.os.Parcelable
import com.valnotec.base.IgnoredOnProguard
import kotlinx.parcelize.Parcelize

@IgnoredOnProguard
@Parcelize
data class TransferConfigData(
    val type: String,
    val from: String,
    val to: String,
    val token: List<TransferToken>,
) : Parcelable
