package com.solsalio.allin.data

import android.os.Parcelable
import com.valnotec.base.IgnoredOnProguard
import kotlinx.parcelize.Parcelize

/**
 * A withdrawal waiting for confirmation: on chain to address on the curNetworkIndex chain of the
 * token, or internal to another user (toUserAccountType 0 uid, 1 email, 2 phone). actualAmount is
 * what arrives after the fee.
 */
@IgnoredOnProguard
@Parcelize
data class AssetWithdrawData(
    val assetPayToken: AssetPayToken,
    val amount: Double,
    val actualAmount: Double,
    val isInternalWithdraw: Boolean,
    val curNetworkIndex: Int = 0,
    val address: String = "",
    val toUserAccount: String = "",
    val toUserAccountType: Int = 0,
    val toUserCountry: String? = null,
    val toUserPhoneCode: String? = null
) : Parcelable
