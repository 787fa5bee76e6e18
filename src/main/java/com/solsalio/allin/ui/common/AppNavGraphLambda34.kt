/*
 * Composes PledgePage for this destination; no navigation arguments are read.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.pledge.PledgePage

internal class AppNavGraphLambda34 {

    /**
     * The companion object creates one instance of this class and exposes it as instance.
     */
    companion object {
        val instance = AppNavGraphLambda34()
    }

    @Composable
    operator fun invoke(
        p1: AnimatedContentScope,
        p2 :NavBackStackEntry,
    ) {
        PledgePage()
    }
}
