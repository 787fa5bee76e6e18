/*
 * Builds the market page's scrolling list of spot or futures tickers, as showSpot selects, sorted
 * by the column named in sortState. The pair's second value requests descending order. A null pair
 * or an unknown column name leaves spot tickers in their given order and futures tickers in their
 * market-list order. Futures are first ordered by their market's position in the view state, then
 * re-sorted by the chosen column.
 */
package com.solsalio.allin.ui.page.market

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.data.SpotTickerData
import com.solsalio.allin.ui.helper.FuturesHelper

@Composable
internal fun LayoutMarketLazyContent(
    showSpot: MutableState<Boolean>,
    spotTickers: MutableState<List<SpotTickerData>>,
    sortState: MutableState<Pair<String, Boolean>?>,
    navController: NavHostController,
    viewState: MutableState<FuturesHelper.ViewState>
) {

    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // Selected sort column and whether it is descending; null keeps the default order
        val sort = sortState.value
        // A null pair or a false second value both mean ascending order.
        val descending = sort?.second == true
        if (showSpot.value) {
            val comparator: Comparator<SpotTickerData>? = when (sort?.first) {
                "symbol" -> if (descending) SpotSymbolDescComparator() else SpotSymbolAscComparator()
                "amount" -> if (descending) SpotAmountDescComparator() else SpotAmountAscComparator()
                "price" -> if (descending) SpotPriceDescComparator() else SpotPriceAscComparator()
                "change" -> if (descending) SpotChangeDescComparator() else SpotChangeAscComparator()
                else -> null
            }
            // sortedWith returns a new list, so the state's own list is never reordered.
            val spot = spotTickers.value.let { list ->
                if (comparator == null) list else list.sortedWith(comparator)
            }
            items(count = spot.size, contentType = ListIndexLambda(spot)) { index ->
                SpotTickerItemContent(spot, index, navController)
            }
        } else {
            val comparator: Comparator<FuturesMarketState>? = when (sort?.first) {
                "market" -> if (descending) FuturesMarketDescComparator() else FuturesMarketAscComparator()
                "amount" -> if (descending) FuturesAmountDescComparator() else FuturesAmountAscComparator()
                "last" -> if (descending) FuturesLastDescComparator() else FuturesLastAscComparator()
                "change" -> if (descending) FuturesChangeDescComparator() else FuturesChangeAscComparator()
                else -> null
            }
            // sortedWith is stable, so tickers that tie on the chosen column keep their
            // market-list order; for example, two markets with equal change stay in config order.
            val futures = viewState.value.marketStateList.values
                .sortedWith(FuturesMarketOrderComparator(viewState))
                .let { list -> if (comparator == null) list else list.sortedWith(comparator) }
            // Rows index into this sorted snapshot, so each row shows the ticker at its sorted
            // position.
            items(count = futures.size, contentType = ListIndexLambda(futures)) { index ->
                FuturesItemContent(futures, index, navController, viewState)
            }
        }
    }

}
