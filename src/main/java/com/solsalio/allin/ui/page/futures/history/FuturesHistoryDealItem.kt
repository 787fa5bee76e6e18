/*
 * Draws one deal row followed by a thin divider, but only when the deal's trade type equals the
 * selected filter or the filter equals the translated futures_history_text_all string; otherwise
 * it emits nothing for that slot.
 */
package com.solsalio.allin.ui.page.futures.history

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.solsalio.allin.data.FuturesOrderDeal
import com.solsalio.allin.ui.page.futures.history.FuturesHistoryViewModel.ViewState
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.utils.ext.translate

@Composable
fun LazyItemScope.FuturesHistoryDealItem(
    tradeOrderItem: FuturesOrderDeal,
    tradeTypeFilter: MutableState<ViewState>,
) {
    // Reading tradeTypeFilter.value here subscribes the row to the shared state, so changing the
    // filter recomposes every visible row.
    if (tradeOrderItem.tradeTypeExt == tradeTypeFilter.value.tradeTypeFilter || tradeTypeFilter.value.tradeTypeFilter == "futures_history_text_all".translate()) {
        tradeOrderItem.ItemTradeOrder()
        // Horizontal padding comes before background, so the 1dp line is inset 16dp from each
        // edge.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .padding(horizontal = 16.dp)
                .background(AppTheme.currentColors.line, RectangleShape),
        )
    }
}
