/*
 * Lays out the futures detail page inside a pull-to-refresh container. A weighted, scrollable
 * column holds the price header, the indicator panel, an 8dp divider strip and the tab section,
 * and the trade buttons sit below it. The refresh spinner follows isLoading from the shared view
 * state. Pulling to refresh invokes a callback built from the view model and the symbol.
 */
package com.solsalio.allin.ui.page.futures.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.widgets.AppSwipeRefresh

/**
 * Pull-to-refresh wrapper.
 */
internal class FuturesDetailContent(
    private val viewModel: FuturesDetailViewModel,
    private val symbol: String,
    private val state: State<FuturesDetailViewModel.ViewState>,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // Keyed on viewModel and symbol, so the same callback instance is reused across
        // recompositions until either of them changes.
        val onRefresh = remember(viewModel, symbol) {
            DispatchUiActionCallback(viewModel, symbol, 3)
        }
        AppSwipeRefresh(
            isRefreshing = state.value.isLoading,
            onRefresh = onRefresh
        ) {
            // The inner column's weight(1f) gives it all the height left after the trade buttons
            // are measured. This keeps the buttons pinned at the bottom while only the body
            // scrolls.
            Column(modifier = Modifier.fillMaxSize()) {
                // Scrollable page body above the fixed trade buttons
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                ) {
                    PriceHeader(model = viewModel)
                    IndicatorPanel(model = viewModel)
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(8.dp)
                            .background(AppTheme.currentColors.divider)
                    )
                    DetailTabs()
                }
                // A new FuturesTradeButtons is created and invoked in the same expression on every
                // recomposition.
                FuturesTradeButtons(symbol, navController)()
            }
        }
    }
}
