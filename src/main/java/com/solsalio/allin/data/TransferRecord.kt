package com.solsalio.allin.data

import android.os.Parcelable
import com.valnotec.base.IgnoredOnProguard
import kotlinx.parcelize.Parcelize

/**
 * One transfer between two accounts of the user; from and to are account labels such as
 * "SPOT ACCOUNT", createAt is in seconds.
 */
@IgnoredOnProguard
@Parcelize
data class TransferRecord(
    val tokenName: String,
    val from: String,
    val to: String,
    val amount: Double,
    val status: String,
    val id: String,
    val createAt: Long
) : Parcelable {
    /** The labels as shown on the bill page. */
    val fromExt: String get() = from
    val toExt: String get() = to
}
