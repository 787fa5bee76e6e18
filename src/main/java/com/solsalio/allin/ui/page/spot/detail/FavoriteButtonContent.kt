/*
 * Shows a star icon button for the symbol: a filled star when the view state's spotChoice contains
 * it and an empty star otherwise. Clicking runs ToggleChoiceAction for that symbol.
 */
package com.solsalio.allin.ui.page.spot.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.solsalio.allin.R
import com.solsalio.allin.ui.helper.MarketHelper
import com.solsalio.allin.ui.page.futures.detail.ToggleChoiceAction
import com.solsalio.allin.ui.widgets.IconAction

@Composable
internal fun FavoriteButtonContent(
    viewState: State<MarketHelper.ViewState>,
    symbol: String,
) {
    // The click handler is remembered per viewState and symbol, so recomposition reuses the same
    // action object.
    IconAction(
        if (viewState.value.spotChoice.contains(symbol)) R.drawable.ic_star_on
        else R.drawable.ic_star_off,
        onClick = remember(viewState, symbol) { ToggleChoiceAction(viewState, symbol, 1) },
    )
}
