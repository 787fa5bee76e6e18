/*
 * Draws one conditional-order row of a lazy list by index. It looks up the order's market in the
 * shared view state for the last price and sign price, then passes both, with a cancel callback,
 * to itemConditionalOrder.
 */
package com.solsalio.allin.ui.page.futures

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.solsalio.allin.data.FuturesConditional
import com.solsalio.allin.ui.helper.FuturesHelper

class ItemsDefaultLambda12(
    val conditionals: List<FuturesConditional>,
    val viewModel: FuturesViewModel,
    val state: MutableState<FuturesHelper.ViewState>
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val conditional = conditionals[index]
        // If the market is missing from marketStates, both prices become 0.0 instead of null.
        val ticker = state.value.marketStates[conditional.market]?.last ?: 0.0
        val marketState = state.value.marketStates[conditional.market]
        val markPrice = marketState?.signPrice ?: 0.0
        // Keyed on viewModel and conditional, so the callback is rebuilt only when one of them
        // changes.
        val CancelConditional = remember(viewModel, conditional) { com.solsalio.allin.ui.page.futures.ConditionalCancelAction(viewModel,conditional) }


        itemConditionalOrder(conditional, ticker, markPrice, CancelConditional)
    }
}
