package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.account.mine.invite.InvitePage

/**
 * 邀请好友
 */
internal val inviteScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    InvitePage()
}
