/*
 * Composes one order row, wiring ItemOrder to a cancel action for that order.
 */
package com.solsalio.allin.ui.page.futures

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.solsalio.allin.data.FuturesOrder

class OrdersItemContent(
    private val orders: List<FuturesOrder>,
    private val viewModel: FuturesViewModel,
) {

    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val order = orders[index]
        // Keyed on viewModel and order, so the handler survives recomposition of the same row.
        val onClick = remember(viewModel, order) { CancelOrderAction(viewModel, order) }
        ItemOrder(order = order, onClick = onClick)
    }
}
