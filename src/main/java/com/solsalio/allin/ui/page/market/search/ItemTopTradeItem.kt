/*
 * Renders one spot ticker row that opens that ticker's detail screen when clicked.
 */
package com.solsalio.allin.ui.page.market.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.solsalio.allin.data.SpotTickerData

@Composable
fun LazyItemScope.ItemTopTradeItem(list: ArrayList<SpotTickerData>, navController: NavHostController, index: Int) {
    val ticker = list[index]
    // Keyed on both inputs, so the handler is rebuilt only when the controller or the ticker
    // changes.
    val onClick = remember(navController, ticker) { SpotDetailNavigation(navController, ticker) }
    SpotTickerItem(
        data = ticker,
        onClick = onClick,
    )
}
