package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.account.mine.setting.currency.CurrencyPage

/**
 * 法币选择
 */
internal val currencyScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    CurrencyPage()
}
