/*
 * Renders RaiseReleaseDetailPage from the two Long ids carried in the route's arguments, and draws
 * nothing if the entry has no arguments Bundle.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.pledge.history.detail.RaiseReleaseDetailPage

internal class AppNavGraphLambda73 {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        val arguments = backStackEntry.arguments
        if (arguments != null) {
            // Bundle.getLong returns 0 when a key is missing, so an absent pledgeConfigId or
            // pledgePeriodConfigId reaches the page as 0 instead of failing.
            RaiseReleaseDetailPage(
                pledgeConfigId = arguments.getLong("pledgeConfigId"),
                pledgePeriodConfigId = arguments.getLong("pledgePeriodConfigId"),
            )
        }
    }

    companion object {
        val INSTANCE = AppNavGraphLambda73()
    }
}
