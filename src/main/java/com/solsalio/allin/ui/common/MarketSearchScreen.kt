package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.market.search.MarketSearchPage

/**
 * 搜索
 */
internal val marketSearchScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    MarketSearchPage()
}
