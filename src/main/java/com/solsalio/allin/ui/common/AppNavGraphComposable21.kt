/*
 * Decodes the "withdrawData" JSON argument into an AssetWithdrawData with Gson and shows
 * AssetsWithdrawConfirmPage for it. The whole withdrawal request therefore travels between screens
 * as one serialized string. An entry without an arguments bundle composes nothing.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.data.AssetWithdrawData
import com.solsalio.allin.ui.page.assets.withdraw.confirm.AssetsWithdrawConfirmPage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

internal val assetsWithdrawConfirmDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    backStackEntry.arguments?.let { bundle ->
        AssetsWithdrawConfirmPage(
            // The withdraw data is passed as a JSON string argument
            data = Gson().fromJson<AssetWithdrawData>(
                bundle.getString("withdrawData", ""),
                object : TypeToken<AssetWithdrawData>() {}.type
            ) as AssetWithdrawData
        )
    }
}
