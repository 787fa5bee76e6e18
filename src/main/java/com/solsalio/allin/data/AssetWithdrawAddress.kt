package com.solsalio.allin.data

import android.os.Parcelable
import com.valnotec.base.IgnoredOnProguard
import kotlinx.parcelize.Parcelize

/**
 * A saved withdraw address: network is the chain, coin the token.
 */
@IgnoredOnProguard
@Parcelize
data class AssetWithdrawAddress(
    val id: Long,
    val coin: String,
    val network: String,
    val address: String,
    val remark: String
) : Parcelable
