/*
 * Shows the order positions from a shared mutable view state as a lazily composed list, with the
 * header composable placed after them.
 */
package com.solsalio.allin.ui.page.flash.order

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
private fun FlashOrderListContent(
    stateHolder: MutableState<FlashOrderViewModel.ViewState>
) {
    LazyColumn {
        items(
            items = stateHolder.value.positionList,
        ) { order ->
            FlashOrderItemContent(order)
        }

        // This item is added after the position rows, so the header ends up at the bottom of the
        // list and receives the whole state holder.
        item {
            FlashOrderHeaderContent(
                stateHolder
            )
        }
    }
}
