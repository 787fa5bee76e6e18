package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.account.security.phone.setting.PhoneSettingPage

/**
 * AppNavGraph 组件.
 */
internal val AppNavGraphLambda57: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
  // 手机设置
  PhoneSettingPage()
}
