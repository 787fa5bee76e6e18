/*
 * Shows a localized no-data state as a lazy list item when no ticker in the current spot view
 * state is a meme ticker that matches the query.
 */
package com.solsalio.allin.ui.dialog.trades.spot

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.solsalio.allin.ui.helper.SpotHelper
import com.solsalio.allin.ui.widgets.EmptyState
import com.solsalio.allin.utils.ext.localized

class EmptyTickerItem(
    private val state: MutableState<SpotHelper.ViewState>,
    private val query: String
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        val list = state.value.tickers.value.list
        // An empty query matches every meme ticker; otherwise the query must occur in `to`,
        // ignoring case, so "ab" matches "xABy".
        if (list.none {
                it.isMemeExt && (query.isEmpty() || it.to.contains(
                    query,
                    true
                ))
            }
        ) EmptyState(localized("common_no_data_yet"))
    }
}
