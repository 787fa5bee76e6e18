/*
 * Builds the lazy list for the spot order page from paged items. Kind 0 shows spot order rows
 * followed by SpotOrderPageFirstItem. Any other kind shows trade order rows followed by
 * SpotOrderPageSecondItem.
 */
package com.solsalio.allin.ui.page.spot.order

import androidx.compose.foundation.lazy.LazyListScope
import androidx.paging.compose.LazyPagingItems
import com.solsalio.allin.ui.widgets.addPagingItems

class LazyColumnContentBuilder(
    private val items: LazyPagingItems<*>,
    private val kind: Int,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        if (kind == 0) {
            scope.addPagingItems(items, spotOrderItemContent)
            // The extra item is added after the paged rows, so it sits at the end of the list.
            scope.item {
                SpotOrderPageFirstItem(items = items)
            }
        } else {
            scope.addPagingItems(items, spotTradeOrderItemContent)
            scope.item {
                SpotOrderPageSecondItem(items = items)
            }
        }
    }
}
