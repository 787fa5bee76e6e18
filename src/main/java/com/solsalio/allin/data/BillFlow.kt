package com.solsalio.allin.data

import android.os.Parcelable
import com.valnotec.base.IgnoredOnProguard
import kotlinx.parcelize.Parcelize

/**
 * One bill row, built from the flow records of each account. detailType picks the detail page
 * (0 has none); amount is already formatted; time is in seconds.
 */
@IgnoredOnProguard
@Parcelize
data class BillFlow(
    val id: String,
    val orderId: String,
    val detailType: Int,
    val coinName: String,
    val amount: String,
    val business: String,
    val note: String = "",
    val time: Long
) : Parcelable
