/*
 * Supplies destination content for the points history route, composing GuessPointsHistoryPage
 * without reading any arguments from the back-stack entry.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.guess.history.GuessPointsHistoryPage

internal val guessPointsHistoryDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    GuessPointsHistoryPage()
}
