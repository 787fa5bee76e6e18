package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.account.security.phishing.AntiPhishingPage

/**
 * AppNavGraph 组件.
 */
internal val AppNavGraphLambda61: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
  // 反钓鱼码
  AntiPhishingPage()
}
