package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.account.mine.setting.language.LanguagePage

/**
 * 语言页面
 */
internal val languageScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    LanguagePage()
}
