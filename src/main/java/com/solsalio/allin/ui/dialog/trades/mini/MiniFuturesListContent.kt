/*
 * Fills a lazy list with the mini futures markets chosen in the market state: a sort header, one
 * row per market that passes the search filter, then one trailing list item. The rows are filtered
 * and given a base order, then reordered by four sort states in turn, and each sort keeps the
 * earlier order where its keys tie. When no market is chosen, the list gets one item built from
 * the favorite markets instead. The state values are read while invoke runs.
 */
package com.solsalio.allin.ui.dialog.trades.mini

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.solsalio.allin.ui.helper.MarketHelper
import com.solsalio.allin.ui.helper.MiniFuturesHelper
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * It implements Function1 over LazyListScope, so an instance can be passed wherever a
 * LazyListScope receiver lambda is expected.
 */
class MiniFuturesListContent(
    private val marketState: State<MarketHelper.ViewState>,
    private val nameSortState: MutableState<Int>,
    private val priceSortState: MutableState<Int>,
    private val changeSortState: MutableState<Int>,
    private val volumeSortState: MutableState<Int>,
    private val futuresState: State<MiniFuturesHelper.ViewState>,
    private val searchQuery: String,
    private val dialog: BottomSheetDialog,
    private val favoriteMarkets: SnapshotStateList<String>
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // The header is added only when at least one market is chosen, which is the same check the
        // rows below use.
        if (marketState.value.miniFuturesChoice.isNotEmpty()) {
            scope.item {
                MarketStickyHeader(nameSortState, volumeSortState, priceSortState, changeSortState)
            }
        }
        if (marketState.value.miniFuturesChoice.isNotEmpty()) {
            // Keeps only chosen markets whose name contains a non-empty query, ignoring case.
            // These sorts are stable, so ContractOrderComparator decides the order and MarketOrderComparator
            // only breaks its ties.
            val orderedList = futuresState.value.marketStateList.values
                .filter { marketState.value.miniFuturesChoice.contains(it.market) }
                .filter { if (searchQuery.isNotEmpty()) it.market.contains(searchQuery, ignoreCase = true) else true }
                .sortedWith(MarketOrderComparator(marketState))
                .sortedWith(ContractOrderComparator(futuresState))
            // Each sort state is -1 or 1 for a direction; any other value keeps the current order
            val orderedListSorted = when (nameSortState.value) {
                -1 -> orderedList.sortedWith(MarketNameDescendingComparator())
                1 -> orderedList.sortedWith(MarketNameComparator())
                else -> orderedList
            }
            // Each later stable sort wins over the earlier ones, so volume ranks first, then
            // change, price, name and the base order. For example, with name 1 and volume 1, rows
            // run by amount descending, and rows with equal amounts stay in ascending name order.
            val orderedListSorted2 = when (priceSortState.value) {
                -1 -> orderedListSorted.sortedWith(LastPriceAscendingComparator())
                1 -> orderedListSorted.sortedWith(LastPriceDescendingComparator())
                else -> orderedListSorted
            }
            val orderedListSorted3 = when (changeSortState.value) {
                -1 -> orderedListSorted2.sortedWith(ChangeAscendingComparator())
                1 -> orderedListSorted2.sortedWith(ChangeDescendingComparator())
                else -> orderedListSorted2
            }
            val orderedListSorted4 = when (volumeSortState.value) {
                -1 -> orderedListSorted3.sortedWith(AmountComparator())
                1 -> orderedListSorted3.sortedWith(AmountDescendingComparator())
                else -> orderedListSorted3
            }
            // Every row gets the whole sorted list plus its own index, so the list passed in must
            // be the final, fully sorted one.
            scope.items(orderedListSorted4.size) {
                ItemComposable(orderedListSorted4, futuresState, marketState, dialog)(this, it)
            }
            // After the rows, one more item is added that gets the same search query.
            scope.item {
                MiniFuturesMarketList(futuresState, marketState, searchQuery)(this)
            }
        } else {
            // With no chosen markets, this single item replaces the header, the rows and the
            // trailing item.
            scope.item {
                LazyItemContent(futuresState, favoriteMarkets)(this)
            }
        }
    }
}
