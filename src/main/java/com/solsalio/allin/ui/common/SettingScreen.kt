package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.account.mine.setting.SettingPage

/**
 * 设置页面
 */
internal val settingScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    SettingPage()
}
