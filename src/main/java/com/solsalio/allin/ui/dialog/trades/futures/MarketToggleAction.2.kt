package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.runtime.MutableState

import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.ui.helper.MarketHelper

import kotlin.collections.toMutableList

/**
 * Toggles one market in or out of the futures choice list and sends the whole new list as a single
 * action.
 */
private class MarketToggleAction(
    private val viewState: MutableState<MarketHelper.ViewState>,
    private val marketState: FuturesMarketState
) : Function0<Unit> {
    override fun invoke() {
        // A fresh mutable copy, so the list held in viewState is never edited in place.
        val newChoices =
            viewState.value.futuresChoice.toMutableList()

        val market = marketState.market
        val choiceHolds = newChoices.contains(marketState.market)
        // remove drops only the first match, so a market listed twice stays chosen. Example: [A,
        // B] with B tapped gives [A]; with C tapped it gives [A, B, C], appended at the end.
        if (choiceHolds) {
            newChoices.remove(market)
        } else {
            newChoices.add(market)
        }
        MarketHelper.onAction(MarketHelper.UiAction.ChangeChoice("FUTURES", newChoices))
    }
}
