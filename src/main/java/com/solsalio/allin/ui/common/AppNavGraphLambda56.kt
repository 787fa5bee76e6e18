package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.market.edit.EditFavoritePage

/**
 * AppNavGraph 组件.
 */
internal val AppNavGraphLambda56: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
  // 编辑自选
  EditFavoritePage()
}
