/*
 * Builds the lazy futures market list from the view state's market map: a header row, then one row
 * per market whose name contains the search keyword, ignoring case, or every market when the
 * keyword is empty. Markets are first put in view-state index order, then re-sorted by name, last
 * price, change and volume in that sequence. Because Kotlin's sortedWith is stable, each later
 * active sort key dominates and earlier ones only break its ties. The four sort-order states are
 * read during invoke, so the list reflects their values at the time the scope is built.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.solsalio.allin.ui.helper.MarketHelper
import com.solsalio.allin.ui.helper.FuturesHelper
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Builds the futures market list: sort header, then the filtered and sorted market rows (the
 * header's second column sorts by volume, its third by last price).
 */
class FuturesMarketListContent(
    private val nameSortOrder: MutableState<Int>,
    private val priceSortOrder: MutableState<Int>,
    private val changeSortOrder: MutableState<Int>,
    private val volumeSortOrder: MutableState<Int>,
    private val viewState: State<FuturesHelper.ViewState>,
    private val searchKeyword: String,
    private val selectedSort: State<MarketHelper.ViewState>,
    private val dialog: BottomSheetDialog
) : Function1<LazyListScope, Unit> {

    override fun invoke(p1: LazyListScope) {
        //Header Values
        p1.item {
            // The header takes the orders as name, volume, price, change, not in constructor
            // order, so reordering these arguments would bind its columns to the wrong sort
            // states.
            with(LayoutChoiceHeader(
                nameSortOrder,
                volumeSortOrder,
                priceSortOrder,
                changeSortOrder
            )) { Content(0) }
        }

        // Filter Search Keyword
        val filteredPair =
            viewState.value.marketStateList.values.filter { if (searchKeyword.isNotEmpty()) it.market.contains( searchKeyword,true ) else true }
        // Base ordering taken from the view state
        var sortedPair = filteredPair.sortedWith(MarketIndexComparator(viewState))

        //Apply Name SortOrder
        sortedPair = when (nameSortOrder.value) {
            -1 -> sortedPair.sortedWith(MarketNameDescendingComparator())
            // Each order value is -1, 1 or anything else; any other value, such as 0, leaves the
            // previous ordering untouched.
            1 -> sortedPair.sortedWith(MarketNameComparator())
            else -> {
                sortedPair
            }
        }

        //Apply Price SortOrder
        sortedPair = when (priceSortOrder.value) {
            -1 -> sortedPair.sortedWith(LastComparator())
            1 -> sortedPair.sortedWith(LastDescendingComparator())
            else -> {
                sortedPair
            }
        }

        //Apply Change SortOrder
        sortedPair = when (changeSortOrder.value) {
            -1 -> sortedPair.sortedWith(ChangeComparator())
            1 -> sortedPair.sortedWith(ChangeDescendingComparator())
            else -> {
                sortedPair
            }
        }

        //Apply Volume SortOrder
        sortedPair = when (volumeSortOrder.value) {
            -1 -> sortedPair.sortedWith(AmountComparator())
            // Volume is applied last, so an active volume order decides the final sequence and
            // equal volumes keep the order left by the earlier sorts.
            1 -> sortedPair.sortedWith(AmountDescendingComparator())
            else -> {
                sortedPair
            }
        }
        //Market Items
        p1.items(
            sortedPair.size,
            null,
            ItemAccessLambda(sortedPair)
        ) { ItemContentLambda(
                items = sortedPair,
                viewState = viewState,
                selection = selectedSort,
                bottomSheet = dialog
            )(this, it) }

    }
}
