/*
 * Renders the withdraw-address page for a navigation entry by reading its "addressData" argument
 * as JSON and decoding it with Gson into an AssetWithdrawAddress.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.data.AssetWithdrawAddress
import com.solsalio.allin.ui.page.assets.withdraw.address.AssetsWithdrawAddressPage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

internal class AppNavGraphLambda22 {

    companion object {
        val instance = AppNavGraphLambda22()
    }

    @Composable
    operator fun invoke(
        p1: AnimatedContentScope,
        p2 :NavBackStackEntry,
    ) {
        // When the entry carries no argument bundle, the run block is skipped, data stays null and
        // no page is composed.
        val data = p2.arguments?.run {
            val addressData = getString("addressData", "")
            // The anonymous TypeToken subclass fixes AssetWithdrawAddress as the target type, and
            // the decoded result is cast to it.
            Gson().fromJson<Any>(
                addressData,
                object : TypeToken<AssetWithdrawAddress>() {}.type
            ) as AssetWithdrawAddress
        }
        data?.let { it1 -> AssetsWithdrawAddressPage(it1) }
    }
}
