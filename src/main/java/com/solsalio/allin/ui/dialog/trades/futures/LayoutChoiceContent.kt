package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.solsalio.allin.ui.helper.FuturesHelper
import com.solsalio.allin.ui.helper.MarketHelper
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Builds the futures market picker: a sticky sort header, filtered and sorted rows, and a footer.
 * When MarketHelper has no markets, it shows only an empty state.
 */
class LayoutChoiceContent(
    val marketState : MutableState<MarketHelper.ViewState>,
    val sortState1 : MutableState<Int>,
    val sortState2 : MutableState<Int>,
    val sortState3 : MutableState<Int>,
    val sortState4 : MutableState<Int>,
    val futuresState : MutableState<FuturesHelper.ViewState>,
    val searchText : String,
    val dialog : BottomSheetDialog,
    val listItems: SnapshotStateList<Any?>
) : (LazyListScope) -> Unit {
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(scope: LazyListScope) {
        with(scope) {
            if (marketState.value.markets.isNotEmpty()) {
                stickyHeader {
                    LayoutChoiceHeader(
                        sortState1 = sortState1,
                        sortState2 = sortState2,
                        sortState3 = sortState3,
                        sortState4 = sortState4
                    )
                }
            }
            // This is the same test as the header check, so the header, rows and footer always
            // appear together.
            if (marketState.value.markets.isNotEmpty()) {
                items(
                    items = futuresState
                        .value
                        .marketStates
                        .values
                        .toList()
                        .filter { marketState.value.markets.contains(it.market) }
                        .filter {
                            // The search is a case-insensitive prefix match. "btc" keeps BTCUSDT
                            // but drops WBTCUSDT, and empty text keeps everything.
                            if (searchText.isNotEmpty()) {
                                it.market.startsWith(searchText, ignoreCase = true)
                            } else {
                                true
                            }
                        }
                        .sortedBy {
                            marketState.value.markets.indexOf(it.market)
                        }
                        .sortedBy {
                            // sortedBy is stable, so the earlier sort by markets index only breaks
                            // ties left by this one. indexOf returns -1 for a name that is not
                            // found, which sorts first.
                            futuresState.value.marketStates.keys.indexOf(it.market)
                        }
                        .let {
                            // Each non-zero sort state re-sorts the whole list by market name, so
                            // when several are non-zero the last one wins. For sortState1, -1
                            // means descending; for sortState2 to sortState4, -1 means ascending.
                            // Zero leaves the order as it is.
                            when (sortState1.value) {
                                -1 -> {
                                    it.sortedByDescending { it.market }
                                }

                                1 -> {
                                    it.sortedBy { it.market }
                                }

                                else -> {
                                    it
                                }
                            }
                        }
                        .let {
                            when (sortState2.value) {
                                -1 -> {
                                    it.sortedBy { it.market }
                                }

                                1 -> {
                                    it.sortedByDescending { it.market }
                                }

                                else -> {
                                    it
                                }
                            }
                        }
                        .let {
                            when (sortState3.value) {
                                -1 -> {
                                    it.sortedBy { it.market }
                                }

                                1 -> {
                                    it.sortedByDescending { it.market }
                                }

                                else -> {
                                    it
                                }
                            }
                        }
                        .let {
                            when (sortState4.value) {
                                -1 -> {
                                    it.sortedBy { it.market }
                                }

                                1 -> {
                                    it.sortedByDescending { it.market }
                                }

                                else -> {
                                    it
                                }
                            }
                        }
                ) { item ->
                    LayoutChoiceItem(
                        item = item,
                        futuresState = futuresState,
                        marketState = marketState,
                        dialog = dialog
                    )
                }
                // The footer is added even when the search filter leaves no rows.
                item {
                    LayoutChoiceFooter(
                        futuresState = futuresState,
                        marketState = marketState,
                        searchText = searchText
                    )
                }
            } else {
                item {
                    LayoutChoiceEmpty(
                        futuresState = futuresState,
                        listItems = listItems
                    )
                }
            }
        }
    }
}
