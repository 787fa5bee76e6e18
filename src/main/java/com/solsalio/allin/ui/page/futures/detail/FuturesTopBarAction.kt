/*
 * Shows a favorite icon in the top bar, using the collected drawable when the symbol is in
 * futuresChoice of the market helper state. Clicking it toggles that choice.
 */
package com.solsalio.allin.ui.page.futures.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.solsalio.allin.R
import com.solsalio.allin.ui.helper.MarketHelper
import com.solsalio.allin.ui.widgets.TopBarAction

/**
 * Top-bar action composable for FuturesDetailPage.
 */
internal class FuturesTopBarAction(
    private val symbol: String,
    private val favoriteState: State<MarketHelper.ViewState>
){

    @Composable
    operator fun invoke() {
        val choices = favoriteState.value.futuresChoice
        val iconRes = if (choices.contains(symbol)) R.drawable.ic_collect else R.drawable.ic_not_collect
        // Remembered per state and symbol, so the click handler keeps its identity across
        // recompositions.
        val onClick = remember(favoriteState, symbol) {
            ToggleChoiceAction(favoriteState, symbol, 0)
        }
        TopBarAction(iconRes, onClick = onClick)
    }
}
