package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.account.mine.setting.routing.RoutingPage

/**
 * 线路切换
 */
internal val routingScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    RoutingPage()
}
