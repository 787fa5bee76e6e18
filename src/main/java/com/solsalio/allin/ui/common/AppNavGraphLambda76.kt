/*
 * Renders ScanPage for its navigation entry without reading any route arguments. The companion
 * INSTANCE is one shared instance that holds no fields.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.common.ScanPage

internal class AppNavGraphLambda76 {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        ScanPage()
    }

    companion object {
        val INSTANCE = AppNavGraphLambda76()
    }
}
