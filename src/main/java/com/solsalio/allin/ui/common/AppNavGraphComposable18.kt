/*
 * Builds the deposit detail screen from two route arguments: an integer network index and an
 * AssetPayToken decoded from JSON with Gson. Both are read inside let, so an entry without an
 * arguments bundle composes nothing.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.data.AssetPayToken
import com.solsalio.allin.ui.page.assets.deposit.detail.AssetsDepositDetailPage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

internal val assetsDepositDetailDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    backStackEntry.arguments?.let { bundle ->
        AssetsDepositDetailPage(
            curNetworkIndex = bundle.getInt("curNetworkIndex"),
            // The pay token is passed as a JSON string argument
            assetPayToken = Gson().fromJson<AssetPayToken>(
                bundle.getString("assetPayToken", ""),
                object : TypeToken<AssetPayToken>() {}.type
            ) as AssetPayToken
        )
    }
}
