/*
 * Renders one futures row in a lazy list. It pairs the market at the given index with its config
 * entry and a remembered detail-navigation click handler.
 */
package com.solsalio.allin.ui.page.market.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.ui.helper.FuturesHelper

@Composable
fun LazyItemScope.ItemTopFuturesItem(
    list: List<FuturesMarketState>,
    navController: NavHostController,
    helperState: State<FuturesHelper.ViewState>,
    index: Int,
) {
    val futuresMarket = list[index]
    // This throws if no config entry has this market's name, so the config list must already hold
    // every listed market.
    val marketData = helperState.value.marketConfigList.first { it.name == futuresMarket.market }
    val onClick = remember(navController, futuresMarket) { FuturesDetailNavigation(navController, futuresMarket) }
    FuturesMarketItem(
        futuresMarket,
        marketData,
        onClick,
    )
}
