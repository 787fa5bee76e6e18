/*
 * Draws the spot ticker at index i as a SpotTickerItem and wires its two callbacks. The favorite
 * callback toggles the symbol in a copy of spotChoice and sends it to MarketHelper as a SPOT
 * ChangeChoice. Selecting the item sends a ChangeSymbol event to SpotHelper and then dismisses the
 * bottom sheet.
 */
package com.solsalio.allin.ui.dialog.trades.spot

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.solsalio.allin.data.SpotTickerData
import com.solsalio.allin.ui.helper.MarketHelper
import com.solsalio.allin.ui.helper.SpotHelper
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class SpotItemContent(
    private val items: List<SpotTickerData>,
    private val marketState: MutableState<MarketHelper.ViewState>,
    private val dialog: BottomSheetDialog
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // i must be a valid index into items; otherwise the list throws IndexOutOfBoundsException.
        val item = items[i]
        SpotTickerItem(
            data = item,
            onClickFav = {
                MarketHelper.onAction(
                    MarketHelper.UiAction.ChangeChoice(
                        type = "SPOT",
                        pairs = marketState.value.spotChoice.toMutableList().apply {
                            // The toggle edits the fresh list returned by toMutableList, not the
                            // state itself: an existing symbol is removed, and a missing one is
                            // appended at the end.
                            if (contains(item.symbol)) {
                                remove(item.symbol)
                            } else {
                                add(item.symbol)
                            }
                        }
                    )
                )
            },
            onSelect = { symbol ->
                SpotHelper.setEvent(SpotHelper.ViewEvent.ChangeSymbol(symbol, 2))
                dialog.dismiss()
            }
        )
    }

}
