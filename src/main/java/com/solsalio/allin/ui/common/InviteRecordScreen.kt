/*
 * Navigation destination content for the invite record route; it ignores the back stack entry and
 * shows InviteRecordPage.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.account.mine.invite.record.InviteRecordPage

internal val inviteRecordScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    InviteRecordPage()
}
