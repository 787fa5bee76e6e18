/*
 * Renders one lazy list row for the item at the given index by pairing it with the market config
 * whose name matches its market. The row gets a favorite toggle callback and a selection callback
 * that closes over the bottom sheet dialog.
 */
package com.solsalio.allin.ui.dialog.trades.mini

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.ui.helper.MarketHelper
import com.solsalio.allin.ui.helper.MiniFuturesHelper
import com.google.android.material.bottomsheet.BottomSheetDialog

class ItemComposable(
    private val items: List<FuturesMarketState>,
    private val viewState: State<MiniFuturesHelper.ViewState>,
    private val favoriteState: State<MarketHelper.ViewState>,
    private val dialog: BottomSheetDialog,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        val selected = viewState.value.marketConfigList.find { it.name == item.market }
        // An item with no matching config composes nothing, so that list slot stays empty.
        if (selected != null) {
            // The toggle is rebuilt only when the favorite state or item changes, and the
            // selection callback only when the dialog changes.
            MiniFuturesMarketItem(
                marketState = item,
                market = selected,
                onAddRemoveFavorite = remember(favoriteState, item) { MiniFuturesMarketToggle(favoriteState, item) },
                onItemClick = remember(dialog) { MiniFuturesMarketSelected(dialog) }
            )
        }
    }
}
