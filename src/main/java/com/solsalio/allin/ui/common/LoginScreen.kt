package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.account.login.LoginPage

/**
 * 登录
 */
internal val loginScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    LoginPage()
}
