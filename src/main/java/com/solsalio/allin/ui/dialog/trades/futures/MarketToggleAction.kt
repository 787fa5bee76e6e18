/*
 * Toggles one market in the futures choice: copies the current futuresChoice, removes the market
 * if present or appends it otherwise, and sends the new list to MarketHelper under the key
 * "FUTURES".
 */
package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.runtime.State

import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.ui.helper.MarketHelper

class MarketToggleAction(
    private val marketViewState: State<MarketHelper.ViewState>,
    private val marketState: FuturesMarketState
) : (()->Unit) {
    override operator fun invoke() {
        // toMutableList makes a copy, so the list held in the view state is not altered here.
        val choice = marketViewState.value.futuresChoice.toMutableList()
        if (choice.contains(marketState.market)) {
            choice.remove(marketState.market)
        } else {
            choice.add(marketState.market)
        }
        MarketHelper.onAction(
            MarketHelper.UiAction.ChangeChoice("FUTURES", choice)
        )
    }
}
