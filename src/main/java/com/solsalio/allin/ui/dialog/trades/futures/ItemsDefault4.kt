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
 * Draws the market row for one index: its star adds or removes the favourite in sheetState's
 * futures choice, a tap on the row picks the market and closes bottomSheetDialog.
 */
internal class ItemsDefault4(
    val marketStates: List<FuturesMarketState>,
    val viewState: State<FuturesHelper.ViewState>,
    val sheetState: State<MarketHelper.ViewState>,
    val bottomSheetDialog: BottomSheetDialog,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // index must lie within marketStates, or this throws.
        val marketState = marketStates[index]
        val marketData = viewState.value.marketConfigList.find { it.name == marketState.market }
        // Markets with no matching marketData entry produce an empty row instead of a header.
        if (marketData == null) return

        FuturesMarketHeader(
            state = marketState,
            data = marketData,
            onFavoriteClick = remember(sheetState, marketState) { MarketToggleAction(sheetState, marketState) },
            onMarketClick = remember(bottomSheetDialog) { MarketSelectAction(bottomSheetDialog) },
        )
    }
}
