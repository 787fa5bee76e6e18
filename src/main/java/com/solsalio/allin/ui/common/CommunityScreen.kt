package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.account.mine.community.drawCommunityPage

/**
 * 社区页面
 */
internal val communityScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    drawCommunityPage()
}
