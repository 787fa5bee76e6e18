/*
 * Renders the main page for the route named in the entry's "routeName" argument, and first
 * remembers that name as the trade route when it names one of the listed markets.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.ui.page.MainPage

internal class AppNavGraphLambda23 {

    companion object {
        val instance = AppNavGraphLambda23()
    }

    @Composable
    operator fun invoke(
        p1: AnimatedContentScope,
        p2 :NavBackStackEntry,
    ) {
        val routeName = p2.arguments?.run {
            val routeName = getString("routeName", "")
            // 如果路由名称在4种支持的市场名称中，把它保存下来
            if (listOf(
                    "spot",
                    "futures",
                    "flash",
                    "mini_futures"
                ).contains(routeName)
            ) {
                AppConfig.Pref.tradeRoute = routeName
            }
            routeName
        }
        routeName?.let { it1 -> MainPage(it1) }
    }
}
