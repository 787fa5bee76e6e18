package com.solsalio.allin.data

import android.os.Parcelable
import com.valnotec.base.IgnoredOnProguard
import kotlinx.parcelize.Parcelize

/**
 * A token as listed on the coin search page.
 */
@IgnoredOnProguard
@Parcelize
data class AssetCoin(
    val coinImageUrl: String,
    val coinName: String,
    val coinWholeName: String
) : Parcelable
