/*
 * Row content for the two history lists. Each row draws a record card followed by a 1dp divider
 * inset 16dp on both sides and coloured from the theme. LazyColumnContent passes these as
 * itemContent to addPagingItems. A change to the divider styling in one list should normally be
 * made in the other as well.
 */
package com.solsalio.allin.ui.page.pledge.history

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

import com.solsalio.allin.data.RaiseRecord
import com.solsalio.allin.data.SubscribeRecord
import com.solsalio.allin.ui.theme.AppTheme

/**
 * Padding comes before fillMaxWidth, so the divider fills only the width left inside the 16dp
 * insets.
 */
internal val raiseItemLambda: @Composable LazyItemScope.(RaiseRecord) -> Unit = {
    RaiseRecordCard(record = it)
    Spacer(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(1.dp)
            .background(AppTheme.currentColors.divider, RectangleShape)
    )
}

/**
 * Same layout as raiseItemLambda with the subscribe card, so both tabs look alike.
 */
internal val subscribeItemLambda: @Composable LazyItemScope.(SubscribeRecord) -> Unit = {
    SubscribeRecordCard(record = it)
    Spacer(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(1.dp)
            .background(AppTheme.currentColors.divider, RectangleShape)
    )
}
