package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.account.mine.info.name.ModifyUserNamePage

/**
 * 修改昵称页面
 */
internal val modifyUserNameScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ModifyUserNamePage()
}
