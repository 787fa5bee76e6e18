package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.account.security.delete.DeleteAccountPage

/**
 * AppNavGraph 组件.
 */
internal val AppNavGraphLambda62: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
  // 注销账号
  DeleteAccountPage()
}
