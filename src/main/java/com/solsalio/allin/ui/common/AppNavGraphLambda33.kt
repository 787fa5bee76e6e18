/*
 * Composes AccountPage for this destination; the navigation entry and its arguments are not read.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.account.mine.account.AccountPage

internal class AppNavGraphLambda33 {

    /**
     * One instance is built with the companion object and exposed as instance.
     */
    companion object {
        val instance = AppNavGraphLambda33()
    }

    @Composable
    operator fun invoke(
        p1: AnimatedContentScope,
        p2 :NavBackStackEntry,
    ) {
        AccountPage()
    }
}
