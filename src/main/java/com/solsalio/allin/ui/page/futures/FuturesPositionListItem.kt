package com.solsalio.allin.ui.page.futures

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.solsalio.allin.ui.widgets.EmptyState

@Composable
internal fun FuturesPositionListItem(
    state: State<FuturesViewModel.ViewState>
) {
    // The placeholder is shown when no position passes the "current contract only" filter.
    val shouldDisplay = state.value.pendingPositionList.any { position ->
        if (state.value.isHideOtherContracts) {
            // With a null marketState, no position matches, so hiding other contracts shows the
            // placeholder.
            position.market == state.value.marketState?.market
        } else true
    }
    // An empty pending list also makes any() false, so the placeholder appears.
    if (!shouldDisplay) EmptyState()
}
