package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.account.security.phone.PhoneVerificationPage

/**
 * AppNavGraph 组件.
 */
internal val AppNavGraphLambda55: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
  // 手机验证
  PhoneVerificationPage()
}
