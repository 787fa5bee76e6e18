/*
 * Fills a LazyList with the futures market picker. When MarketHelper's futuresChoice has entries,
 * it adds a sticky sort header, then one row per chosen market that passes the search filter and
 * the four sort states, then a SearchEmptyItem. Otherwise it adds only a FavoriteMarketsItem. The
 * states are read when invoke runs, so the rows reflect their values at that moment.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.solsalio.allin.ui.helper.FuturesHelper
import com.solsalio.allin.ui.helper.MarketHelper
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Builds the futures market picker: a sticky sort header, filtered and sorted rows, and a footer.
 * When MarketHelper has no futures choice, it shows only the markets to add.
 */
class LayoutChoiceContent(
    val marketState : State<MarketHelper.ViewState>,
    val sortState1 : MutableState<Int>,
    val sortState2 : MutableState<Int>,
    val sortState3 : MutableState<Int>,
    val sortState4 : MutableState<Int>,
    val futuresState : State<FuturesHelper.ViewState>,
    val searchText : String,
    val dialog : BottomSheetDialog,
    val listItems: SnapshotStateList<String>
) : (LazyListScope) -> Unit {
    /**
     * The opt-in is needed for stickyHeader.
     */
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(scope: LazyListScope) {
        with(scope) {
            if (marketState.value.futuresChoice.isNotEmpty()) {
                stickyHeader {
                    // LayoutChoiceHeader gets the same four MutableState objects that the sort
                    // steps below read.
                    with(LayoutChoiceHeader(sortState1, sortState2, sortState3, sortState4)) { Content(0) }
                }
            }
            if (marketState.value.futuresChoice.isNotEmpty()) {
                // Only markets that appear both in marketStateList's values and in futuresChoice
                // are listed.
                futuresState
                        .value
                        .marketStateList
                        .values
                        .toList()
                        .filter { marketState.value.futuresChoice.contains(it.market) }
                        .filter {
                            // An empty search keeps every market. Otherwise the market name must
                            // start with the text, ignoring case, so "eth" keeps "ETHUSDT" but
                            // drops "SETHUSDT".
                            if (searchText.isNotEmpty()) {
                                it.market.startsWith(searchText, ignoreCase = true)
                            } else {
                                true
                            }
                        }
                        .sortedBy {
                            marketState.value.futuresChoice.indexOf(it.market)
                        }
                        .sortedBy {
                            // sortedBy is stable, so this sort sets the order by key position in
                            // marketStateList. The futuresChoice order from the previous sort only
                            // decides between entries with equal key position.
                            futuresState.value.marketStateList.keys.indexOf(it.market)
                        }
                        .let {
                            // Each non-zero sort state re-sorts the whole list: sortState1 by market
                            // name, sortState2 by volume, sortState3 by last price, sortState4 by
                            // change, so when several are non-zero the last one wins. For
                            // sortState1, -1 means descending; for sortState2 to sortState4, -1
                            // means ascending. Zero leaves the order as it is.
                            when (sortState1.value) {
                                -1 -> {
                                    // Example: with sortState1 at -1, BTCUSDT, ETHUSDT and ADAUSDT
                                    // come out as ETHUSDT, BTCUSDT, ADAUSDT.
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
                                    // sortedWith is stable, so an order set by an earlier step
                                    // survives only among entries that this comparator treats as
                                    // equal.
                                    it.sortedWith(AmountAscending())
                                }

                                1 -> {
                                    it.sortedWith(AmountDescending())
                                }

                                else -> {
                                    it
                                }
                            }
                        }
                        .let {
                            when (sortState3.value) {
                                -1 -> {
                                    it.sortedWith(LayoutChoiceLastSortComparator<Any>())
                                }

                                1 -> {
                                    it.sortedWith(LayoutChoiceLastSortDescComparator<Any>())
                                }

                                else -> {
                                    it
                                }
                            }
                        }
                        .let {
                            when (sortState4.value) {
                                -1 -> {
                                    it.sortedWith(LayoutChoiceChangeSortComparator<Any>())
                                }

                                1 -> {
                                    it.sortedWith(LayoutChoiceChangeSortDescComparator<Any>())
                                }

                                else -> {
                                    it
                                }
                            }
                        }
                        .let { list -> items(list.size) { ItemsDefault4(list, futuresState, marketState, dialog)(this, it) } }
                // This item is added after the rows even when rows were shown, and it gets the
                // same search text used by the filter.
                item {
                    with(SearchEmptyItem(futuresState, marketState, searchText)) { Content() }
                }
            } else {
                // Without a futures choice, no header, filter or sort applies, and listItems is
                // passed to FavoriteMarketsItem as it is.
                item {
                    FavoriteMarketsItem(futuresState, listItems)
                }
            }
        }
    }
}
