/*
 * Supplies the row content for a lazy list of SpotOrder values, where each order is drawn by
 * renderSpotOrder and then closed off with a divider.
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

import com.solsalio.allin.data.SpotOrder
import com.solsalio.allin.ui.theme.AppTheme

/**
 * The divider is a Spacer that shows only its background, so its 1dp height sets the rule's
 * thickness, and it spans the full item width; every row ends with one, including the last.
 */
internal object SpotOrderItemLambda {
    // List item for a current spot order, followed by a 1dp divider line
    val spotOrderItemLambda: @Composable LazyItemScope.(SpotOrder) -> Unit = { item ->
        renderSpotOrder(item)
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(AppTheme.currentColors.divider, RectangleShape),
        )
    }
}
