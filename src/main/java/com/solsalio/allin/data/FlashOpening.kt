/*
 * Holds the amount, fee, price and time of a flash open, parcelable for passing between Android
 * components.
 */
package com.solsalio.allin.data

import android.os.Parcelable
import com.valnotec.base.IgnoredOnProguard
import kotlinx.parcelize.Parcelize

@IgnoredOnProguard
@Parcelize
data class FlashOpening(
    val amount: Double,
    val feeAmount: Double,
    val price: Double,
    val time: Long,
) : Parcelable
