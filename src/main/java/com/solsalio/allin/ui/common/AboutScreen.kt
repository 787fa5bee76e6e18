package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.account.mine.about.AboutPage

/**
 * 关于我们页面
 */
internal val aboutScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    AboutPage()
}
