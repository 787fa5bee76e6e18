/*
 * Shows the stored search history as clickable chips styled like the popular-coin ones. A tap
 * passes the whole history record, not just its name, to onHistoryClick.
 */
package com.solsalio.allin.ui.page.assets.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsalio.allin.db.model.SearchAssetsCoinHistoryData
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.theme.small

internal class SearchHistoryContent(
    private val viewState: State<AssetsCoinSearchViewModel.ViewState>,
    private val onHistoryClick: (SearchAssetsCoinHistoryData) -> Unit
) {
    @Composable
    fun Content() {
        // Because viewState.value is read during composition, the chips are rebuilt whenever a new
        // history list is published. They appear in list order and go straight into the caller's
        // layout.
        viewState.value.searchHistoryDataList.forEach { historyData ->
            val coinName = historyData.coinName
            // This uses the same modifier order as the popular chips: clip first so the background
            // and ripple stay in the small shape, and padding last so it sits inside the fill.
            Text(
                coinName,
                modifier = Modifier
                    .clip(small)
                    .background(AppTheme.currentColors().secondaryBackground, small)
                    .clickable(
                        onClick = { onHistoryClick(historyData) }
                    )
                    .padding(horizontal = 10.dp, vertical = 2.dp),
                style = semiBoldSecondaryTextStyle().copy(
                    fontSize = 12.sp
                )
            )
        }
    }
}
