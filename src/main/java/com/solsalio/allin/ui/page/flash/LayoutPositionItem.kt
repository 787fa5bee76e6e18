/*
 * Renders one position row by reading the entry at index from the list. It passes the current
 * price, or 0.0 with no ticker, and the decimal precision frmFixed, which defaults to 2, to
 * ItemPosition along with a per-second tick callback.
 */
package com.solsalio.allin.ui.page.flash

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.solsalio.allin.data.FlashPosition

/** Individual position item inside the LazyColumn.
 *  Returns position data by index and renders the row card. */
@Composable
fun LazyItemScope.LayoutPositionItem(
    index: Int,
    list: SnapshotStateList<FlashPosition>,
    state: MutableState<FlashViewModel.ViewState>,
    viewModel: FlashViewModel,
) {
    val position = list[index]
    val price = state.value.tickerData?.price ?: 0.0
    val frmFixed = state.value.spotTickerData?.frmFixed ?: 2
    // Keyed on state, position and viewModel, the same tick instance survives recomposition and is
    // rebuilt only when one of them changes.
    val onTick = remember(state, position, viewModel) {
        LayoutPositionTick(position, viewModel, state)
    }
    ItemPosition(position, price, frmFixed, onTick)
}
