/*
 * Builds the click handler that flips one market in or out of the mini futures choice. It copies
 * the current choice, adds or removes the market, and sends the whole new list to MarketHelper as
 * a ChangeChoice action under the MINIFUTURES business.
 */
package com.solsalio.allin.ui.dialog.trades.mini

import androidx.compose.runtime.State

import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.ui.helper.MarketHelper

/**
 * Adds the market to the mini futures choice, or removes it when it is already chosen.
 */
class MiniFuturesMarketToggle(
    private val viewState: State<MarketHelper.ViewState>,
    private val marketState: FuturesMarketState,
) : () -> Unit {
    /**
     * The choice is read at click time, so each click works from the latest state.
     */
    override fun invoke() {
        MarketHelper.onAction(
            MarketHelper.UiAction.ChangeChoice(
                business = "MINIFUTURES",
                choice = viewState.value.miniFuturesChoice.toMutableList().apply {
                    // The copy leaves the observed list untouched; if the market occurs twice,
                    // remove drops only the first occurrence.
                    if (marketState.market in this) {
                        remove(marketState.market)
                    } else {
                        add(marketState.market)
                    }
                },
            )
        )
    }
}
