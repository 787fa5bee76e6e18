/*
 * A lazy list item that shows EmptyState only while pendingPositionList is empty and renders
 * nothing otherwise.
 */
package com.solsalio.allin.ui.page.mini

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.solsalio.allin.ui.widgets.EmptyState

class LayoutPositionEmptyItem(private val state: MutableState<MiniFuturesViewModel.ViewState>) {

    // Placeholder shown when there are no positions
    @Composable
    fun LazyItemScope.invoke() {
        // Reading state.value here makes the item recompose whenever the held view state changes.
        if (state.value.pendingPositionList.isEmpty()) {
            EmptyState()
        }
    }
}
