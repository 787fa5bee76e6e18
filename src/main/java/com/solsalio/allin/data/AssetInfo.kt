package com.solsalio.allin.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard
import kotlinx.parcelize.Parcelize

/**
 * One token's balance in an account: total = balance + frozen, totalUsdt its value in USDT.
 * In the account totals, account names the account (FUNDING, SPOT, FUTURES, GUESS…).
 */
@IgnoredOnProguard
@Parcelize
data class AssetInfo(
    @SerializedName("token_name")
    val tokenName: String,
    @SerializedName("token_whole_name")
    val tokenWholeName: String,
    val total: Double,
    @SerializedName("total_usdt")
    val totalUsdt: Double,
    val balance: Double,
    @SerializedName("frozen_balance")
    val frozenBalance: Double,
    val account: String? = null
) : Parcelable
