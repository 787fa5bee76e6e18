/*
 * Emits the deal list's paging footer with no filter check, unlike the empty-footer variant, which
 * may show an empty state instead.
 */
package com.solsalio.allin.ui.page.futures.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import com.solsalio.allin.data.FuturesOrderDeal
import com.solsalio.allin.ui.widgets.PagingFooter

@Composable
fun LazyItemScope.FuturesHistoryDealFooter(
    dealItems: LazyPagingItems<FuturesOrderDeal>,
) {
    dealItems.PagingFooter()
}
