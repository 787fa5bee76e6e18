/*
 * Toggles one ticker's symbol in the spot choice: copies the current choice list, removes the
 * symbol if present or appends it, then sends the result to MarketHelper as a SPOT ChangeChoice
 * action.
 */
package com.solsalio.allin.ui.dialog.trades.spot

import androidx.compose.runtime.MutableState

import com.solsalio.allin.data.SpotTickerData
import com.solsalio.allin.ui.helper.MarketHelper

import kotlin.jvm.functions.Function0

class TickerSelectAction(
    private val viewState: MutableState<MarketHelper.ViewState>,
    private val ticker: SpotTickerData
) : Function0<Unit> {

    override fun invoke() {
        val choice = viewState.value.spotChoice.toList()
        val newChoice = ArrayList(choice)
        val symbol = ticker.symbol
        // Removes only the first match.
        if (newChoice.contains(symbol)) {
            newChoice.remove(symbol)
        } else {
            newChoice.add(symbol)
        }
        MarketHelper.onAction(MarketHelper.UiAction.ChangeChoice("SPOT", newChoice))
    }
}
