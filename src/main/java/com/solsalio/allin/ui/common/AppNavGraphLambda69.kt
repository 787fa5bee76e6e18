/*
 * Renders SubscribeConfirmPage for its navigation entry. The page takes no route arguments, so
 * nothing is read from the back-stack entry, and the companion INSTANCE is one shared instance
 * without fields.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.pledge.subscribe.SubscribeConfirmPage

internal class AppNavGraphLambda69 {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        SubscribeConfirmPage()
    }

    companion object {
        val INSTANCE = AppNavGraphLambda69()
    }
}
