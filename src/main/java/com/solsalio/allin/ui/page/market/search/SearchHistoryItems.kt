/*
 * Shows each saved search as a small rounded chip. Tapping a chip sends its market name to the
 * view model as the new search content.
 */
package com.solsalio.allin.ui.page.market.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.sp
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.small
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import androidx.compose.ui.unit.dp

@Composable
fun SearchHistoryItems(state: State<MarketSearchViewModel.ViewState>, viewModel: MarketSearchViewModel) {
    state.value.searchHistoryDataList.forEach { data ->
        val onClick = remember(viewModel, data) {
            { viewModel.onAction(MarketSearchViewModel.UiAction.ChangeSearchContent(data.market)) }
        }
        Text(
            text = data.market,
            style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp),
            modifier = Modifier
                .clip(small)
                .background(AppTheme.currentColors().secondaryBackground, small)
                .clickable(onClick = onClick)
                .padding(horizontal = 10.dp, vertical = 2.dp))
    }
}
