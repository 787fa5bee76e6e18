/*
 * Composes the drawMinePage content for this destination without reading anything from the
 * navigation entry.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.account.mine.drawMinePage

internal class AppNavGraphLambda31 {

    /**
     * One instance is created when the companion object initializes and is exposed as instance.
     */
    companion object {
        val instance = AppNavGraphLambda31()
    }

    @Composable
    operator fun invoke(
        p1: AnimatedContentScope,
        p2 :NavBackStackEntry,
    ) {
        drawMinePage()
    }
}
