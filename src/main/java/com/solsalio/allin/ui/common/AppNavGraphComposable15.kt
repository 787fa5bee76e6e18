/*
 * Reads the "transferType" and "coinName" string arguments from the back-stack entry and passes
 * them to AssetsTransferPage. A missing key reads as an empty string, and an entry with no
 * arguments bundle composes nothing.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.assets.transfer.AssetsTransferPage

internal val assetsTransferDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    backStackEntry.arguments?.let { bundle ->
        val transType = bundle.getString("transferType", "")
        val coinName = bundle.getString("coinName", "")
        AssetsTransferPage(transferType = transType, coinName = coinName)
    }
}
