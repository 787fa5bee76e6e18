package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.futures.preference.FuturesPreferencePage

/**
 * AppNavGraph 组件.
 */
internal val AppNavGraphLambda6: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
  // 合约偏好设置
  FuturesPreferencePage()
}
