/*
 * Composes SecurityPage for this destination; the navigation entry passed in is not read.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.account.security.SecurityPage

internal class AppNavGraphLambda35 {

    /**
     * One instance is created along with the companion object and is kept in instance.
     */
    companion object {
        val instance = AppNavGraphLambda35()
    }

    @Composable
    operator fun invoke(
        p1: AnimatedContentScope,
        p2 :NavBackStackEntry,
    ) {
        SecurityPage()
    }
}
