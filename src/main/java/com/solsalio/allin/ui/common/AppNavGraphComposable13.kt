/*
 * Supplies destination content that composes GuessMinePage; the back-stack entry passed to the
 * lambda is never read.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.guess.mine.GuessMinePage

internal val guessMineDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    GuessMinePage()
}
