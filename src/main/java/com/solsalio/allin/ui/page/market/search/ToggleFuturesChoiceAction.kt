/*
 * Toggles the current market in the futures favourites. It copies the list from choiceState,
 * removes the market if it is present or appends it otherwise, and then sends the whole new list
 * to MarketHelper as a "FUTURES" choice change.
 */
package com.solsalio.allin.ui.page.market.search

import androidx.compose.runtime.State
import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.ui.helper.MarketHelper

/**
 * 切換期貨收藏操作
 */
internal class ToggleFuturesChoiceAction(
    private val choiceState: State<MarketHelper.ViewState>,
    private val marketState: FuturesMarketState
) : () -> Unit {
    override fun invoke() {
        val items = choiceState.value.futuresChoice.toMutableList()
        if (items.contains(marketState.market)) {
            // remove drops only the first matching entry.
            items.remove(marketState.market)
        } else {
            items.add(marketState.market)
        }

        MarketHelper.onAction(
            MarketHelper.UiAction.ChangeChoice(
                business = "FUTURES",
                choice = items
            )
        )
    }
}
