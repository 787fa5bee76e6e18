/*
 * Renders SpotDetailPage for a navigation back-stack entry and passes the "symbol" route argument
 * to it as instId.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.spot.detail.SpotDetailPage

internal class AppNavGraphLambda67 {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        val arguments = backStackEntry.arguments
        // If the entry has no arguments Bundle, nothing is drawn, and a missing "symbol" key gives
        // an empty instId.
        if (arguments != null) {
            SpotDetailPage(
                instId = arguments.getString("symbol", ""),
            )
        }
    }

    companion object {
        /**
         * The class holds no fields, so one shared instance serves every call.
         */
        val INSTANCE = AppNavGraphLambda67()
    }
}
