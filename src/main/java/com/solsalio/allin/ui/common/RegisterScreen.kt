package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.account.register.RegisterPage

/**
 * 注册
 */
internal val registerScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    RegisterPage()
}
