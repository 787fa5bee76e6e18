/*
 * Holds a reusable row renderer for the invite record list: each paged InviteRecord is drawn with
 * InviteRecordItem and followed by a thin divider, and InviteRecordListContent passes this lambda
 * to addPagingItems.
 */
package com.solsalio.allin.ui.page.account.mine.invite.record

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.solsalio.allin.data.InviteRecord
import com.solsalio.allin.ui.theme.AppTheme

/**
 * Keeping the renderer in a singleton object shares one lambda instance across every list.
 * Modifier order matters for the divider: the 16dp padding comes before background, so on a
 * 360dp-wide row the painted line is 328dp while the Spacer still takes the full width.
 */
object ComposableSingletonsInviteRecordPageKt {

    // One invite record row followed by a 1dp divider line
    val inviteRecordItem: @Composable LazyItemScope.(InviteRecord) -> Unit = { record ->
        InviteRecordItem(record)
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .padding(horizontal = 16.dp)
                .background(AppTheme.colors.divider, RectangleShape)
        )
    }
}
