/*
 * Supplies the navigation destination content for the splash route, rendering SplashPage without
 * reading any back-stack arguments.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.splash.SplashPage

internal val splashDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    SplashPage()
}
