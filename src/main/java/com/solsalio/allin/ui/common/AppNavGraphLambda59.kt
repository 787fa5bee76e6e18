package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.account.security.google.verify.GoogleAuthVerifyPage

/**
 * AppNavGraph 组件.
 */
internal val AppNavGraphLambda59: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
  // 谷歌验证验证页
  GoogleAuthVerifyPage()
}
