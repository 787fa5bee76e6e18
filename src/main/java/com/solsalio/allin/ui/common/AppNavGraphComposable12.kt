/*
 * Supplies destination content for the main route, composing MainPage with no use of navigation
 * arguments.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.MainPage

internal val mainDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    MainPage()
}
