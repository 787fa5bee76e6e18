package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.account.security.email.setting.EmailSettingPage

/**
 * AppNavGraph 组件.
 */
internal val AppNavGraphLambda54: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
  // 邮箱设置
  EmailSettingPage()
}
