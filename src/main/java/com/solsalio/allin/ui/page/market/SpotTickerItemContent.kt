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
    // The value passed to the click lambda becomes the route's path segment, as in
    // "product-details/5".
    SpotMarketItem(data) { i -> navController.navigate("product-details/${i}") }
}
