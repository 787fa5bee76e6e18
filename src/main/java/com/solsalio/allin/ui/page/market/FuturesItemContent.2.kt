package com.solsalio.allin.ui.page.market

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.ui.helper.FuturesHelper

/**
 * Needs a marketConfigList entry whose name equals the ticker's market. If names repeat, the first match is
 * used.
 */
@Composable
internal fun LazyItemScope.FuturesItemContent(
    items: List<FuturesMarketState>,
    index: Int,
    navController: NavHostController,
    viewState: MutableState<FuturesHelper.ViewState>
) {
    val state = items[index]
    // Throws NoSuchElementException when the market has no entry in the view state
    val data = viewState.value.marketConfigList.first { it.name == state.market }
    // A tap opens the market's futures detail, as the market page's rows do.
    FuturesMarketItem(state, data) { FuturesDetailNavigator(navController)(it.market) }
}
