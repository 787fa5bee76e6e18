package com.solsalio.allin.ui.page.flash

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.solsalio.allin.ui.widgets.EmptyState

/** Empty state item rendered inside the positions LazyColumn when there are no active positions. */
@Composable
fun LazyItemScope.LayoutPositionEmptyItem(
    state: MutableState<FlashViewModel.ViewState>,
) {
    // Emits nothing while at least one position exists.
    if (state.value.positionList.isEmpty()) {
        EmptyState()
    }
}
