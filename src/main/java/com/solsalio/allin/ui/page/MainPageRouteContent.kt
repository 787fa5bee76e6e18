/*
 * Sends the main controller to the trade page saved in preferences, replacing the trades entry on
 * the back stack.
 */
package com.solsalio.allin.ui.page

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solsalio.allin.config.AppConfig

/**
 * Route content that navigates to the saved trade route, falling back to "futures".
 */
internal class MainPageRouteContent(
    val navController: NavHostController
) {
    operator fun invoke() {
        // A saved "flash" or "mini_futures" maps to null and so falls back to "futures"; any other
        // saved value is navigated to unchanged.
        navController.navigate(
            route = when (val savedRoute = AppConfig.Pref.tradeRoute) {
                in listOf("flash", "mini_futures") -> null
                else -> savedRoute
            } ?: "futures"
        ) {
            launchSingleTop = true
            restoreState = true
            // These are the same options that MainPageActions indexes 3 and 4 build.
            this.popUpTo("trades") {
                inclusive = true
                saveState = true
            }
        }
    }
}
