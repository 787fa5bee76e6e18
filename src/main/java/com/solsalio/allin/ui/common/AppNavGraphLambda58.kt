package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.account.security.google.download.GoogleAuthDownloadPage

/**
 * AppNavGraph 组件.
 */
internal val AppNavGraphLambda58: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
  // 谷歌验证码下载绑定
  GoogleAuthDownloadPage()
}
