/*
 * Renders SpotOrderDetailPage from the "symbol" and "orderId" route arguments, and draws nothing
 * if the entry has no arguments Bundle.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.spot.order.detail.SpotOrderDetailPage

internal class AppNavGraphLambda78 {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        val arguments = backStackEntry.arguments
        if (arguments != null) {
            // The two values are passed by position, so their order must follow
            // SpotOrderDetailPage's parameters. A missing symbol becomes empty and a missing
            // orderId becomes 0.
            SpotOrderDetailPage(
                arguments.getString("symbol", ""),
                arguments.getLong("orderId"),
            )
        }
    }

    companion object {
        val INSTANCE = AppNavGraphLambda78()
    }
}
