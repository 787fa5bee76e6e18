/*
 * Fills a lazy list from one of three paged record sets, chosen by the stage value fixed at
 * construction. When invoked on a LazyListScope, it appends the rows of the chosen set and then
 * one extra item built from paging data, with the shared expanded flag passed along where needed.
 * A stage other than 0, 1 or 2 adds nothing.
 */
package com.solsalio.allin.ui.page.futures.history

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentActivity
import androidx.paging.compose.LazyPagingItems
import com.solsalio.allin.ui.widgets.addPagingItems
import dev.shreyaspatil.capturable.controller.CaptureController

class FuturesHistoryListContent(
    private val stage: Int,
    private val context: Context,
    private val expandedState: MutableState<Boolean>,
    private val activity: FragmentActivity,
    private val firstItems: LazyPagingItems<TradingHistoryRecordResponse>,
    private val secondItems: LazyPagingItems<TradingHistoryClosedPositionRecordResponse>,
    private val thirdItems: LazyPagingItems<TradingHistoryClosedOrderRecordResponse>,
    private val captureController: CaptureController
    ) : (LazyListScope) -> Unit {

    override fun invoke(listScope: LazyListScope) {
        // Each branch adds the paged rows first and the single item second, so the extra item
        // always sits below the rows.
        when (stage) {
            0 -> {
                listScope.addPagingItems(
                    firstItems, itemRowLambda
                )
                listScope.item(
                    content = FuturesHistoryItemsLambda1(firstItems)
                )
            }
            1 -> {
                listScope.addPagingItems(
                    secondItems,
                    content = FuturesHistoryItemsLambda2(expandedState)
                )
                listScope.item(
                    content = FuturesHistoryItemsLambda3(secondItems, expandedState)
                )
            }
            2 -> {
                listScope.addPagingItems(
                    thirdItems,
                    content = FuturesHistoryItemsLambda4(captureController, context, activity, expandedState)
                )
                // This trailing item reads both the third and second paging sets, not only the one
                // whose rows were just added.
                listScope.item(
                    content = FuturesHistoryItemsLambda5(thirdItems, secondItems, expandedState)
                )
            }
        }
    }
}
