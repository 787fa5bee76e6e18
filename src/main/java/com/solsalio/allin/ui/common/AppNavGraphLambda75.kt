/*
 * Opens WebPage with the URL and both layout flags read from the route's arguments, and draws
 * nothing if the entry has no arguments Bundle.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.account.web.WebPage

internal class AppNavGraphLambda75 {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        val arguments = backStackEntry.arguments
        if (arguments != null) {
            // Each absent flag reads as false through Bundle.getBoolean, so a route carrying only
            // "url" shows no top bar and no status-bar padding, and an absent url becomes the
            // empty string.
            WebPage(
                url = arguments.getString("url", ""),
                isShowTopBar = arguments.getBoolean("isShowTopBar"),
                isStatusBarsPadding = arguments.getBoolean("isStatusBarsPadding"),
            )
        }
    }

    companion object {
        val INSTANCE = AppNavGraphLambda75()
    }
}
