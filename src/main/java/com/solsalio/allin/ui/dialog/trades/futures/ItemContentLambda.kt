package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.ui.helper.FuturesHelper
import com.solsalio.allin.ui.helper.MarketHelper
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Item content for LazyColumn items: one market row
 */
class ItemContentLambda(
    private val items: List<FuturesMarketState>,
    private val viewState: State<FuturesHelper.ViewState>,
    private val selection: State<MarketHelper.ViewState>,
    private val bottomSheet: BottomSheetDialog
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // Throws if index is outside items, so items must match the LazyColumn count.
        val market = items[index]
        // Matches by name in the market configs; the first match wins if names repeat.
        val marketData = viewState.value.marketConfigList.find { it.name == market.market }

        // The row is only shown when the market is known in the view state
        if (marketData != null) {
            // Keyed on selection and market so a reused row gets an action for its new market.
            val onSelect = remember(selection, market) { MarketToggleAction(selection, market) }
            val onDismiss = remember(bottomSheet) { MarketSelectAction(bottomSheet) }

            FuturesMarketHeader(
                state = market,
                data = marketData,
                onFavoriteClick = onSelect,
                onMarketClick = onDismiss
            )
        }
    }
}
