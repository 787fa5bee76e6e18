/*
 * Opens WebPage on the "url" route argument, with the top bar and status-bar padding always
 * switched on.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.account.web.WebPage

internal class AppNavGraphLambda74 {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        val arguments = backStackEntry.arguments
        if (arguments != null) {
            // Unlike AppNavGraphLambda75, only the URL comes from the route, and a missing key
            // gives an empty URL, while both layout flags stay fixed at true.
            WebPage(
                url = arguments.getString("url", ""),
                isShowTopBar = true,
                isStatusBarsPadding = true,
            )
        }
    }

    companion object {
        val INSTANCE = AppNavGraphLambda74()
    }
}
