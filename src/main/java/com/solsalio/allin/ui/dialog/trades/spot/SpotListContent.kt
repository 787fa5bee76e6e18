/*
 * Renders the body of a spot-ticker picker into a lazy list, driven by shared Compose state. When
 * the favorite set in marketState is non-empty, it emits a sort header, then the chosen tickers
 * filtered by quote and ordered by the four sort flags, then a footer. When the set is empty, it
 * emits a single empty-state item. The header and the rows write to the same MutableState objects
 * this class reads, so a change there makes the caller's list rebuild through invoke.
 */
package com.solsalio.allin.ui.dialog.trades.spot

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.solsalio.allin.ui.helper.MarketHelper
import com.solsalio.allin.ui.helper.SpotHelper
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Implements the LazyListScope receiver function type, so an instance can be passed directly where
 * a lazy list expects its content block.
 */
class SpotListContent(
    val marketState: MutableState<MarketHelper.ViewState>,
    val sortOrderFirst: MutableState<Int>,
    val sortOrderSecond: MutableState<Int>,
    val sortOrderThird: MutableState<Int>,
    val sortOrderFourth: MutableState<Int>,
    val spotState: MutableState<SpotHelper.ViewState>,
    val quoteFilter: String,
    val dialog: BottomSheetDialog,
    val recentItems: SnapshotStateList<String>,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        if (marketState.value.spotChoice.isNotEmpty()) {
            scope.item {
                SpotSortHeader(
                    sortOrderFirst = sortOrderFirst,
                    sortOrderSecond = sortOrderSecond,
                    sortOrderThird = sortOrderThird,
                    sortOrderFourth = sortOrderFourth,
                )
            }
        }
        // This repeats the test above, so the sort header is never emitted alongside the
        // empty-state item.
        if (marketState.value.spotChoice.isNotEmpty()) {

            // Keeps only tickers whose symbol the user has chosen. A chosen symbol with no ticker
            // in spotState simply produces no row.
            val list = spotState.value.tickers.toList().filter { marketState.value.spotChoice.contains(it.symbol) }
                .filter {
                    // An empty quoteFilter turns the quote check off. Otherwise it is a
                    // case-insensitive substring match on the to field, so "usd" also keeps a
                    // "USDT" quote.
                    if (quoteFilter.isNotEmpty()) {
                        it.to.contains(quoteFilter, ignoreCase = true)
                    } else {
                        true
                    }
                }.sortedBy { marketState.value.spotChoice.indexOf(it.symbol) }.let {
                    // For symbol, -1 means descending and 1 ascending, while the three numeric
                    // columns below use the opposite mapping. Any other value, such as 0, leaves
                    // the order as it is.
                    when (sortOrderFirst.value) {
                        -1 -> {
                            it.sortedByDescending { item ->
                                item.symbol
                            }
                        }

                        1 -> {
                            it.sortedBy { item ->
                                item.symbol
                            }
                        }

                        else -> {
                            it
                        }
                    }
                }.let {
                    when (sortOrderSecond.value) {
                        -1 -> {
                            it.sortedBy { item ->
                                item.lastPrice
                            }
                        }

                        1 -> {
                            it.sortedByDescending { item ->
                                item.lastPrice
                            }
                        }

                        else -> {
                            it
                        }
                    }
                }.let {
                    when (sortOrderThird.value) {
                        -1 -> {
                            it.sortedBy { item ->
                                item.volume
                            }
                        }

                        1 -> {
                            it.sortedByDescending { item ->
                                item.volume
                            }
                        }

                        else -> {
                            it
                        }
                    }
                }.let {
                    when (sortOrderFourth.value) {
                        -1 -> {
                            it.sortedBy { item ->
                                item.changePercent
                            }
                        }

                        1 -> {
                            it.sortedByDescending { item ->
                                item.changePercent
                            }
                        }

                        else -> {
                            it
                        }
                    }
                }
            // isFavor is always true for these rows, because the list was already filtered to
            // symbols in spotChoice.
            scope.items(list) { item ->
                val isFavor = marketState.value.spotChoice.contains(item.symbol)
                LayoutSpotItem(
                    item = item,
                    1,
                    isSelected = false,
                    isFavor = isFavor,
                    onItemSelectListener = {},
                    onItemAddFavorListener = { symbol ->
                        marketState.value = marketState.value.copy(
                            spotChoice = marketState.value.spotChoice.toMutableSet()
                                .apply {
                                    // A new set inside a new ViewState is assigned instead of
                                    // mutating the current set, so the state write registers as a
                                    // change and observers recompose.
                                    add(symbol)
                                },
                        )
                    },
                    onItemDeleteFavorListener = { symbol ->
                        marketState.value = marketState.value.copy(
                            spotChoice = marketState.value.spotChoice.toMutableSet()
                                .apply {
                                    // Removing the last favorite empties spotChoice, so the next
                                    // invoke drops the header, rows and footer and shows the
                                    // empty-state item instead.
                                    removeIf { s -> s == symbol }
                                },
                        )
                    },
                    amount = 0,
                    onLinkItemListener = {
                        dialog.dismiss()
                    },
                    isContract = false,
                )
            }
            scope.item {
                SpotChoiceFooter(spotState = spotState, marketState = marketState, quoteFilter = quoteFilter)
            }
        } else {
            scope.item {
                SpotChoiceEmpty(
                    marketState = marketState,
                    spotState = spotState,
                    recentItems = recentItems,
                )
            }
        }
    }
}
