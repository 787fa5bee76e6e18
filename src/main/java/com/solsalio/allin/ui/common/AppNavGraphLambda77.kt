/*
 * Renders SpotOrderPage for its navigation entry without reading any route arguments. The
 * companion INSTANCE is one shared instance that holds no fields.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.spot.order.SpotOrderPage

internal class AppNavGraphLambda77 {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        SpotOrderPage()
    }

    companion object {
        val INSTANCE = AppNavGraphLambda77()
    }
}
