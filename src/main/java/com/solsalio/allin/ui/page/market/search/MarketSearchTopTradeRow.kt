/*
 * Returns the content for the top-trade row, where hotOnly picks one of two sources. The state is
 * copied into a list first, and then one row is added for each element by index.
 */
package com.solsalio.allin.ui.page.market.search

import androidx.compose.runtime.State
import androidx.compose.foundation.lazy.LazyListScope
import androidx.navigation.NavHostController
import com.solsalio.allin.ui.helper.FuturesHelper
import com.solsalio.allin.ui.helper.SpotHelper

// Spot shows only the hot tickers; futures shows every market.
fun MarketSearchTopTradeRow(
    hotOnly: Boolean,
    spotState: State<SpotHelper.ViewState>,
    navController: NavHostController,
    futuresState: State<FuturesHelper.ViewState>,
): LazyListScope.() -> Unit = {
    if (hotOnly) {
        // With no tagged tickers, this branch adds no items at all.
        val items = spotState.value.tickers.toList().filter { it.isTagged }
        items(items.size) { index ->
            ItemTopTradeItem(ArrayList(items), navController, index)
        }
    } else {
        // The row order follows the iteration order of marketStateList.
        val items = futuresState.value.marketStateList.values.toList()
        items(items.size) { index ->
            ItemTopFuturesItem(items, navController, futuresState, index)
        }
    }
}
