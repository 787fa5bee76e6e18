/*
 * Supplies the body of a lazy list for the history screen. It adds the paged records chosen by
 * mode, then one trailing item that shows a spinner while the next page of that same source loads.
 * As a function type on LazyListScope, an instance can be passed wherever a LazyListScope builder
 * lambda is expected.
 */
package com.solsalio.allin.ui.page.pledge.history

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

import com.solsalio.allin.data.RaiseRecord
import com.solsalio.allin.data.SubscribeRecord
import com.solsalio.allin.ui.widgets.addPagingItems

// Fills the list for the selected tab: 0 shows raise records, anything else subscribe records.
class LazyColumnContent(
    val mode: Int,
    val raisePagingItems: LazyPagingItems<RaiseRecord>,
    val subscribePagingItems: LazyPagingItems<SubscribeRecord>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        if (mode == 0) {
            scope.addPagingItems(raisePagingItems, itemContent = raiseItemLambda)
        } else {
            scope.addPagingItems(subscribePagingItems, itemContent = subscribeItemLambda)
        }
        // The footer is added in both modes and checks mode again, so the spinner follows the
        // source on screen: with mode 2, only subscribe appends count.
        scope.item {
            val appendState = if (mode == 0) {
                raisePagingItems.loadState.append
            } else {
                subscribePagingItems.loadState.append
            }
            // Only append loading shows anything here, so refresh loading or an append error
            // leaves the footer empty.
            if (appendState is LoadState.Loading) {
                CircularProgressIndicator()
            }
        }
    }
}
