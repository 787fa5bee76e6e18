/*
 * Toggles a ticker's symbol in the spot choice list and sends the new list to MarketHelper.
 */
package com.solsalio.allin.ui.page.market.search

import androidx.compose.runtime.State
import com.solsalio.allin.data.SpotTickerData
import com.solsalio.allin.ui.helper.MarketHelper

internal class ToggleSpotChoice(
    private val state: State<MarketHelper.ViewState>,
    private val ticker: SpotTickerData,
) : () -> Unit {
    override fun invoke() {
        // Works on a copy, so the list held in state is not mutated. With [A, B], toggling B sends
        // [A], and toggling C sends [A, B, C].
        val list =  state.value.spotChoice.toMutableList()
        val contains = list.contains(ticker.symbol)
        val symbol = ticker.symbol
        if (contains) {
            list.remove(symbol)
        } else {
            list.add(symbol)
        }
        MarketHelper.onAction(MarketHelper.UiAction.ChangeChoice("SPOT", list))
    }
}
