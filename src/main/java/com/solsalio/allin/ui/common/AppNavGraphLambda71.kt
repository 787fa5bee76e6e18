/*
 * Renders PledgeResultPage and passes the "isSubscribe" route argument to it unchanged, or draws
 * nothing if the entry has no arguments Bundle.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.pledge.result.PledgeResultPage

internal class AppNavGraphLambda71 {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        val arguments = backStackEntry.arguments
        if (arguments != null) {
            // Bundle.getBoolean without a default returns false when the key is absent, so a route
            // without the flag reaches the page as isSubscribe = false.
            PledgeResultPage(
                isSubscribe = arguments.getBoolean("isSubscribe"),
            )
        }
    }

    companion object {
        val INSTANCE = AppNavGraphLambda71()
    }
}
