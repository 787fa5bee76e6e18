/*
 * Renders one ticker row of a lazy list from the item at the given index and wires its two
 * callbacks: one toggles the symbol in the market spot choice list, the other switches the spot
 * symbol and closes the bottom sheet.
 */
package com.solsalio.allin.ui.dialog.trades.spot

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.solsalio.allin.data.SpotTickerData
import com.solsalio.allin.ui.helper.MarketHelper
import com.solsalio.allin.ui.helper.SpotHelper
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class ListItemContent(
    private val items: List<SpotTickerData>,
    private val state: MutableState<MarketHelper.ViewState>,
    private val dialog: BottomSheetDialog
) : @Composable LazyItemScope.(index: Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val data = items[index]
        SpotTickerItem(
            data,
            {
                // Works on a copy so the list held in state is not changed in place before
                // MarketHelper receives the new list.
                val newList = state.value.spotChoice.toMutableList()
                val isSelected = newList.contains(data.symbol)
                val symbol = data.symbol
                // Toggle: with choice [A, B], tapping B gives [A] and tapping C gives [A, B, C].
                if (isSelected) newList.remove(symbol) else newList.add(
                    symbol
                )
                MarketHelper.onAction(
                    MarketHelper.UiAction.ChangeChoice(
                        "SPOT",
                        newList
                    )
                )
            },
            { symbol ->
                SpotHelper.setEvent(SpotHelper.ViewEvent.ChangeSymbol(symbol, 2))
                // Dismissed only after the symbol-change event has been posted.
                dialog.dismiss()
            }
        )
    }
}
