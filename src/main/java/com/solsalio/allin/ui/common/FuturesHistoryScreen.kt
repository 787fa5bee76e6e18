/*
 * Navigation destination content that shows FuturesHistoryPage only when the back stack entry
 * carries an arguments bundle.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.futures.history.FuturesHistoryPage

/**
 * 合约历史页面
 */
internal val futuresHistoryScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val arguments = backStackEntry.arguments
    if (arguments != null) {
        // No argument is read from the bundle; it is only checked for null.
        FuturesHistoryPage()
    }
}
