/*
 * Shows the shared empty placeholder for the conditional order list when no order would be
 * visible. With hiding off, any order counts; with hiding on, only orders whose market equals the
 * current market count.
 */
package com.solsalio.allin.ui.page.futures

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.solsalio.allin.ui.widgets.EmptyState

@Composable
internal fun FuturesConditionalEmptyItem(state: State<FuturesViewModel.ViewState>) {
    if (!state.value.conditionalOrderList.let list@{ orders ->
            orders.isNotEmpty() && orders.any {
                if (!state.value.isHideOtherContracts) {
                    return@any true
                }
                it.market == state.value.marketState?.market
            }
        }) {
        EmptyState()
    }
}
