package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.account.mine.setting.appearance.AppearancePage

/**
 * 外观
 */
internal val appearanceScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    AppearancePage()
}
