/*
 * Shows an empty-state message in a lazy list when no ticker's to field contains the search text,
 * ignoring case; an empty search keeps every ticker, so the message then appears only when the
 * list itself is empty.
 */
package com.solsalio.allin.ui.dialog.trades.spot

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.solsalio.allin.ui.helper.SpotHelper
import com.solsalio.allin.ui.widgets.EmptyState
import com.solsalio.allin.utils.ext.localized

class SpotSearchEmptyItem(
    private val viewState: MutableState<SpotHelper.ViewState>,
    private val searchText: String
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        val tickers = viewState.value.tickers.current().list
        val filtered = tickers.filter { ticker ->
            searchText.isEmpty() || ticker.to.contains(searchText, true)
        }
        if (filtered.isEmpty()) {
            EmptyState(localized("common_no_data_yet"))
        }
    }
}
