/*
 * Adds the tapped market to the mini-futures choice list, or removes it if it is already there. It
 * then sends the whole list to MarketHelper under MINIFUTURES.
 */
package com.solsalio.allin.ui.dialog.trades.mini

import androidx.compose.runtime.MutableState
import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.ui.helper.MarketHelper

private fun ToggleMarketSelection(viewState: MutableState<MarketHelper.ViewState>, it: FuturesMarketState) {
    // Works on a mutable copy, so the current view state list is not edited in place.
    val choice = viewState.value.miniFuturesChoice.toMutableList()
    if (choice.contains(it.market)) {
        choice.remove(it.market)
    } else {
        choice.add(it.market)
    }
    MarketHelper.onAction(MarketHelper.UiAction.ChangeChoice("MINIFUTURES", choice))
}
