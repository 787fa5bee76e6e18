package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.account.identity.info.IdentityVerificationInfoPage

/**
 * AppNavGraph 组件.
 */
internal val AppNavGraphLambda65: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
  // 身份验证 信息
  IdentityVerificationInfoPage()
}
