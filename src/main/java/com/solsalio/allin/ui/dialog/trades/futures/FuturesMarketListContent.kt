package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.solsalio.allin.ui.helper.FuturesHelper
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Builds the futures market list: sort header, then the filtered and sorted market rows, then the
 * search header.
 */
class FuturesMarketListContent(
    private val nameSortOrder: MutableState<Int>,
    private val priceSortOrder: MutableState<Int>,
    private val changeSortOrder: MutableState<Int>,
    private val volumeSortOrder: MutableState<Int>,
    private val viewState: MutableState<FuturesHelper.ViewState>,
    private val searchKeyword: String,
    private val selectedSort: MutableState<Int>,
    private val dialog: BottomSheetDialog
) : Function1<LazyListScope, Unit> {

    /**
     * An empty keyword keeps every market; otherwise a market matches on a case-insensitive
     * substring. Each sort pass below is stable, so later passes win and earlier ones only break
     * ties: a non-zero volume order decides the final order, and the view-state order survives
     * only among equal rows.
     */
    override fun invoke(p1: LazyListScope) {
        //Header Values
        p1.d(
            SortHeaderContent(
                nameSortOrder,
                priceSortOrder,
                changeSortOrder,
                volumeSortOrder
            ),
        )

        // Filter Search Keyword
        val filteredPair =
            viewState.value.markets.values.filter { if (searchKeyword.isNotEmpty()) it.market.contains( searchKeyword,true ) else true }
        // Base ordering taken from the view state
        var sortedPair = filteredPair.sortedWith(SortByViewState(viewState))

        //Apply Name SortOrder
        sortedPair = when (nameSortOrder.value) {
            -1 -> sortedPair.sortedWith(NameDescending())
            1 -> sortedPair.sortedWith(NameAscending())
            else -> {
                // Any value other than -1 or 1 leaves the previous ordering as it is.
                sortedPair
            }
        }

        //Apply Price SortOrder
        sortedPair = when (priceSortOrder.value) {
            -1 -> sortedPair.sortedWith(PriceAscending())
            1 -> sortedPair.sortedWith(PriceDescending())
            else -> {
                sortedPair
            }
        }

        //Apply Change SortOrder
        sortedPair = when (changeSortOrder.value) {
            -1 -> sortedPair.sortedWith(ChangeAscending())
            1 -> sortedPair.sortedWith(ChangeDescending())
            else -> {
                sortedPair
            }
        }

        //Apply Volume SortOrder
        sortedPair = when (volumeSortOrder.value) {
            -1 -> sortedPair.sortedWith(VolumeAscending())
            1 -> sortedPair.sortedWith(VolumeDescending())
            else -> {
                sortedPair
            }
        }
        //Market Items
        p1.items(
            sortedPair.size,
            null,
            FuturesMarketItemType(sortedPair),
            FuturesMarketItem(
                marketList = sortedPair,
                viewState = viewState,
                selectedSort = selectedSort,
                bottomSheetDialog = dialog
            )
        )

        // Added after the market rows, so it comes below them in the list.
        p1.item(content = FuturesSearchHeader(viewState, searchKeyword))
    }
}
