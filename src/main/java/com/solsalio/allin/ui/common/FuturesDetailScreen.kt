/*
 * Navigation destination content for the futures detail route: it reads the market argument from
 * the back stack entry and shows FuturesDetailPage for it.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.futures.detail.FuturesDetailPage

/**
 * 合约详情页面
 */
internal val futuresDetailScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val bundle = backStackEntry.arguments
    if (bundle != null) {
        // A missing market key gives an empty string, which is passed on unchanged.
        val market: String = bundle.getString("market", "")
        FuturesDetailPage(market)
    }
}
