/*
 * Passes the route's "coinName" string argument to AssetsWithdrawPage as its tokenName. With no
 * arguments bundle on the entry, the block composes nothing.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.assets.withdraw.AssetsWithdrawPage

internal val assetsWithdrawDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    backStackEntry.arguments?.let { bundle ->
        val coinName = bundle.getString("coinName", "")
        AssetsWithdrawPage(tokenName = coinName)
    }
}
