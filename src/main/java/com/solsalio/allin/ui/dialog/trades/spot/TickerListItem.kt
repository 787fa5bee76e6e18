/*
 * Renders one lazy-list ticker row by looking up the ticker at index and passing it to
 * SpotTickerItem with remembered select and dismiss actions.
 */
package com.solsalio.allin.ui.dialog.trades.spot

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.solsalio.allin.data.SpotTickerData
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solsalio.allin.ui.helper.MarketHelper

class TickerListItem(
    val tickers: List<SpotTickerData>,
    val selectionState: MutableState<MarketHelper.ViewState>,
    val bottomSheet: BottomSheetDialog,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within tickers, or the list lookup throws.
        val data = tickers[index]
        SpotTickerItem(
            data,
            onClick = remember(selectionState, data) { TickerSelectAction(selectionState, data) },
            onDismiss = remember(bottomSheet) { DismissSheetAction(bottomSheet) },
        )
    }
}
