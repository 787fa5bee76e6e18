/*
 * Fills a lazy list with a sticky sort header, ticker rows and a footer. Each run reads the
 * tickers from viewState and orders them by the items symbol list. It then applies the four header
 * sort states in turn and emits one row per ticker.
 */
package com.solsalio.allin.ui.dialog.trades.flash

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.solsalio.allin.ui.helper.FlashHelper
import com.google.android.material.bottomsheet.BottomSheetDialog

class FlashMarketListContent(
    private val firstSortState: MutableState<Int>,
    private val secondSortState: MutableState<Int>,
    private val thirdSortState: MutableState<Int>,
    private val fourthSortState: MutableState<Int>,
    private val viewState: MutableState<FlashHelper.ViewState>,
    private val items: List<String>,
    private val dialog: BottomSheetDialog,
) : (LazyListScope) -> Unit {
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(scope: LazyListScope) = scope.run {
        stickyHeader {
            LayoutMarketHeader(
                firstSortState, secondSortState,
                thirdSortState, fourthSortState
            )
        }

        // indexOf gives -1 for a symbol missing from items, so those tickers sort before all
        // listed ones.
        var result = viewState.value.tickers
            .sortedBy { items.indexOf(it.symbol) }

        // Any sort state other than -1 or 1 keeps the current order
        when (firstSortState.value) {
            -1 -> result = result.sortedByDescending { it.symbol }
            1 -> result = result.sortedBy { it.symbol }
        }
        // sortedBy is stable, so each later sort sets the final order and earlier ones only break
        // its ties. For example, with symbol 1 and price -1, rows run by ascending price, and
        // equal prices stay in ascending symbol order.
        when (secondSortState.value) {
            -1 -> result = result.sortedBy { it.price }
            1 -> result = result.sortedByDescending { it.price }
        }
        when (thirdSortState.value) {
            -1 -> result = result.sortedBy { it.change }
            1 -> result = result.sortedByDescending { it.change }
        }
        when (fourthSortState.value) {
            -1 -> result = result.sortedBy { it.volume }
            1 -> result = result.sortedByDescending { it.volume }
        }
        items(count = result.size, itemContent = {
            FlashMarketRow(rowData = result[it], dialog = dialog)
        })

        item { FlashMarketFooter(viewState = viewState) }
    }
}
