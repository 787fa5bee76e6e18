/*
 * Builds the rows of a mini futures market list inside a lazy list: a sort header, one row per
 * market, then a trailing empty-state item. The class is passed wherever a LazyListScope lambda is
 * expected and reads the sort states, view state and query on each invocation. Markets are
 * filtered by a case-insensitive query match, put in configured order, then re-sorted by each
 * column whose sort value is -1 or 1.
 */
package com.solsalio.allin.ui.dialog.trades.mini

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.solsalio.allin.ui.helper.MarketHelper
import com.solsalio.allin.ui.helper.MiniFuturesHelper
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Each sort state uses -1 and 1 as directions and any other value as unsorted; the header gets the
 * same MutableState objects.
 */
internal class MarketListContent(
    private val marketSort: MutableState<Int>,
    private val amountSort: MutableState<Int>,
    private val lastSort: MutableState<Int>,
    private val changeSort: MutableState<Int>,
    private val viewState: State<MiniFuturesHelper.ViewState>,
    private val query: String,
    private val marketState: State<MarketHelper.ViewState>,
    private val dialog: BottomSheetDialog,
) : (LazyListScope) -> Unit {
    /**
     * A market absent from marketConfigList gets indexOf -1 in the first sort, so it precedes
     * every configured market.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item {
            MarketStickyHeader(marketSort, amountSort, lastSort, changeSort)
        }

        // Filter by the search text, keep the configured market order, then apply each active column sort
        val overviews = viewState.value.marketStateList.values
            .filter { query.isEmpty() || it.market.contains(query, true) }
            .sortedWith { m1, m2 ->
                compareValues(
                    viewState.value.marketConfigList.map { it.name }.indexOf(m1.market),
                    viewState.value.marketConfigList.map { it.name }.indexOf(m2.market)
                )
            }
            .let { overviews ->
                when (marketSort.value) {
                    -1 -> overviews.sortedWith { m1, m2 -> compareValues(m2.market, m1.market) }
                    // For market names, 1 sorts A to Z and -1 Z to A; sortedWith is stable, so
                    // each later active sort becomes the primary key and earlier orders only break
                    // ties.
                    1 -> overviews.sortedWith { m1, m2 -> compareValues(m1.market, m2.market) }
                    else -> overviews
                }
            }
            .let { overviews ->
                when (amountSort.value) {
                    -1 -> overviews.sortedWith { m1, m2 -> compareValues(m1.amount, m2.amount) }
                    // Here -1 puts the smallest amount first and 1 the largest.
                    1 -> overviews.sortedWith { m1, m2 -> compareValues(m2.amount, m1.amount) }
                    else -> overviews
                }
            }
            .let { overviews ->
                when (lastSort.value) {
                    -1 -> overviews.sortedWith { m1, m2 -> compareValues(m1.last, m2.last) }
                    1 -> overviews.sortedWith { m1, m2 -> compareValues(m2.last, m1.last) }
                    else -> overviews
                }
            }
            .let { overviews ->
                when (changeSort.value) {
                    -1 -> overviews.sortedWith { m1, m2 -> compareValues(m1.change, m2.change) }
                    // Change is sorted last, so when nonzero it decides the order; rows with equal
                    // change keep the order of the earlier sorts.
                    1 -> overviews.sortedWith { m1, m2 -> compareValues(m2.change, m1.change) }
                    else -> overviews
                }
            }
        scope.items(overviews) { marketOverview ->
            viewState.value.marketConfigList.firstOrNull { it.name == marketOverview.market }?.let {
                // A market with no matching config entry still takes a lazy list slot but emits no
                // composable.
                MiniFuturesMarketItem(
                    marketOverview, it,
                    MiniFuturesMarketToggle(marketState, marketOverview),
                    MiniFuturesMarketSelected(dialog)
                )
            }
        }
        // The empty item is appended after the rows every time.
        scope.item {
            MarketListEmptyItem(viewState, query)
        }
    }
}
