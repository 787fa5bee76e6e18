/*
 * Dispatches InitData to the view model once on first composition, because the effect's key, Unit,
 * never changes.
 */
package com.solsalio.allin.ui.page.market.search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
internal fun MarketSearchInitEffect(viewModel: MarketSearchViewModel) = LaunchedEffect(Unit) {
    MarketSearchViewModel.UiAction.InitData.let { viewModel.onAction(it) }
}
