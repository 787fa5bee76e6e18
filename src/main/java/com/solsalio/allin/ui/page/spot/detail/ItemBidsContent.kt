/*
 * Renders the order book's bid side as DepthRow entries, showing up to 20 bids, or 20 empty
 * placeholder rows when there are none.
 */
package com.solsalio.allin.ui.page.spot.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
internal fun ItemBidsContent(viewState: State<SpotDetailViewModel.ViewState>) {
    val state = viewState.value
    // Only the first 20 bids are kept, and maxOf over that same slice scales every row. For
    // example, quantities 2, 5 and 1 give maxQuantity 5.
    val bids = state.tickerDepth?.bids?.take(20)
    bids?.takeIf { it.isNotEmpty() }?.forEach { item ->
        DepthRow(
            it2 = item.price to item.quantity,
            isBuy = true,
            maxQuantity = bids.maxOf { it.quantity },
            frmFixed = state.tickerData?.frmFixed ?: 2,
            toFixed = state.tickerData?.toFixed ?: 2,
        )
    }
    // 无买单数据时显示 20 行占位
    if (state.tickerDepth?.bids.isNullOrEmpty()) {
        // Placeholders pass a null entry and a max quantity of 0. Both digit settings still fall
        // back to 2 when tickerData is null.
        repeat(20) {
            DepthRow(
                null,
                true,
                0.0,
                state.tickerData?.frmFixed ?: 2,
                state.tickerData?.toFixed ?: 2,
            )
        }
    }
}
