package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.ui.helper.FuturesHelper
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Draws the header row for one index. sheetState and bottomSheetDialog are shared with the caller,
 * which reacts to their changes.
 */
internal class ItemsDefault4(
    val marketStates: List<FuturesMarketState>,
    val viewState: MutableState<FuturesHelper.ViewState>,
    val sheetState: MutableState<Any?>,
    val bottomSheetDialog: BottomSheetDialog,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // index must lie within marketStates, or this throws.
        val marketState = marketStates[index]
        val marketData = viewState.value.marketData.toList().find { it.name == marketState.market }
        // Markets with no matching marketData entry produce an empty row instead of a header.
        if (marketData == null) return

        FuturesMarketHeader(
            marketState = marketState,
            marketData = marketData,
            onSelect = remember(sheetState, marketState) {
                {
                    // Storing the market state in sheetState is the only effect of selecting.
                    sheetState.value = marketState
                }
            },
            onDismiss = remember(bottomSheetDialog) {
                { bottomSheetDialog.dismiss() }
            },
        )
    }
}
