/*
 * Opens the internal withdraw page, passing the entry's "coinName" argument to the page as its
 * uiType.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.assets.internal.AssetsInternalWithdrawPage

internal class AppNavGraphLambda24 {

    companion object {
        val instance = AppNavGraphLambda24()
    }

    @Composable
    operator fun invoke(
        p1: AnimatedContentScope,
        p2 :NavBackStackEntry,
    ) {
        // A missing "coinName" key yields the empty default rather than null, so the page is
        // skipped when the entry has no argument bundle.
        val coinName = p2.arguments?.run {
            getString("coinName", "")
        }
        coinName?.let { it1 -> AssetsInternalWithdrawPage(uiType = it1) }
    }
}
