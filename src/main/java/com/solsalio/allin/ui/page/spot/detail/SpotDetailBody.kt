/*
 * Wraps the spot detail content in pull-to-refresh. The spinner follows the view state's isLoading
 * flag, and pulling down runs SpotDetailKLineAction with the view model, the symbol and the value
 * 3.
 */
package com.solsalio.allin.ui.page.spot.detail

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.solsalio.allin.ui.widgets.AppSwipeRefresh

@Composable
internal fun BoxWithConstraintsScope.SpotDetailBody(
    viewModel: SpotDetailViewModel,
    symbol: String,
    viewState: State<SpotDetailViewModel.ViewState>,
    navController: NavHostController,
) {
    // Reading viewState.value here makes this composable recompose whenever loading starts or
    // stops, which shows or hides the refresh indicator.
    val isLoading = viewState.value.isLoading
    // ── 下拉刷新 + 可滚动内容区 ───────────────────────────────
    AppSwipeRefresh(
        isRefreshing = isLoading,
        onRefresh = remember(viewModel, symbol) { SpotDetailKLineAction(viewModel, symbol, 3) },
    ) {
        SpotDetailActions(symbol, navController)
    }
}
