package com.solsalio.allin.ui.page.market

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.solsalio.allin.data.SpotTickerData

/**
 * The row index must lie within items.
 */
@Composable
internal fun LazyItemScope.SpotTickerItemContent(
    items: List<SpotTickerData>,
    index: Int,
    navController: NavHostController
) {
    val data = items[index]
    // A tap opens the ticker's spot detail, as the market page's rows do.
    SpotMarketItem(data) { SpotDetailNavigator(navController)(it.symbol) }
}
