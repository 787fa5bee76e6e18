/*
 * Mirrors the deposit detail destination for withdrawals. It reads the "curNetworkIndex" integer
 * and the JSON "assetPayToken" argument and hands them to AssetsWithdrawDetailPage as index and
 * token. Nothing is composed when the entry has no arguments bundle.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.data.AssetPayToken
import com.solsalio.allin.ui.page.assets.withdraw.detail.AssetsWithdrawDetailPage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

internal val assetsWithdrawDetailDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    backStackEntry.arguments?.let { bundle ->
        AssetsWithdrawDetailPage(
            index = bundle.getInt("curNetworkIndex"),
            // The pay token is passed as a JSON string argument
            token = Gson().fromJson<AssetPayToken>(
                bundle.getString("assetPayToken", ""),
                object : TypeToken<AssetPayToken>() {}.type
            ) as AssetPayToken
        )
    }
}
