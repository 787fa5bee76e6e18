/*
 * Renders MiniFuturesOrderPage for its navigation entry. The page takes no route arguments, so
 * nothing is read from the back-stack entry, and the companion INSTANCE is one shared instance.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.mini.order.MiniFuturesOrderPage

internal class AppNavGraphLambda8 {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        MiniFuturesOrderPage()
    }

    companion object {
        val INSTANCE = AppNavGraphLambda8()
    }
}
