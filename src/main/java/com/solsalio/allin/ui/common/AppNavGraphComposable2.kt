/*
 * Supplies destination content for the spot preference route, composing SpotPreferencePage while
 * ignoring the back-stack entry and its arguments.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.spot.preference.SpotPreferencePage

internal val spotPreferenceDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    SpotPreferencePage()
}
