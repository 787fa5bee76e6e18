package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.account.security.password.ModifyPasswordPage

/**
 * 修改密码页面
 */
internal val modifyPasswordScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ModifyPasswordPage()
}
