/*
 * Composes UserInfoPage for this destination; unlike the argument-driven routes, it reads nothing
 * from the navigation entry.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.account.mine.info.UserInfoPage

internal class AppNavGraphLambda32 {

    /**
     * The companion holds a single instance of this class in instance.
     */
    companion object {
        val instance = AppNavGraphLambda32()
    }

    @Composable
    operator fun invoke(
        p1: AnimatedContentScope,
        p2 :NavBackStackEntry,
    ) {
        UserInfoPage()
    }
}
