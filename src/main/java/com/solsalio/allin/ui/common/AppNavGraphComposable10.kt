/*
 * Supplies destination content that shows GuessListPage; the lambda never reads the
 * NavBackStackEntry or its arguments.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.guess.list.GuessListPage

internal val guessListDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    GuessListPage()
}
