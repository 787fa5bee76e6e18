/*
 * Supplies the row content for a lazy list of SpotTradeOrder values, where each trade order is
 * drawn by renderSpotTradeOrder and then closed off with a divider.
 */
package com.solsalio.allin.ui.page.spot.order

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

import com.solsalio.allin.data.SpotTradeOrder
import com.solsalio.allin.ui.theme.AppTheme

/**
 * It mirrors the current-order row: a full-width 1dp Spacer painted with the theme's divider
 * colour gives a flat rule below every trade order, the last one included.
 */
internal object SpotTradeOrderItemLambda {
    // List item for a spot trade order, followed by a 1dp divider line
    val spotTradeOrderItemLambda: @Composable LazyItemScope.(SpotTradeOrder) -> Unit = { item ->
        renderSpotTradeOrder(item)
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(AppTheme.currentColors.divider, RectangleShape),
        )
    }
}
