package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.account.forget.ForgetPasswordPage

/**
 * 忘记密码
 */
internal val forgetPasswordScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ForgetPasswordPage()
}
