/*
 * Draws the market cells inside a FlowRow as a composable function object. It reads both the mini
 * futures view state and the favorites snapshot list, so a change to either recomposes the cells.
 * Each cell matches its market state to a market config by name to get the stock and money labels.
 * LazyItemContent sets two cells per row, and the weighted modifier below makes each cell take an
 * equal share of that row.
 */
package com.solsalio.allin.ui.dialog.trades.mini

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsalio.allin.R
import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.ui.helper.MiniFuturesHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.medium
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.WeightedRowSpacer

/**
 * One cell per market state, in map iteration order. Tapping a cell calls MarketToggleAction. The icon
 * marks markets that are not yet favorites.
 */
@OptIn(ExperimentalLayoutApi::class)
class FlowRowContent(
    private val viewState: State<MiniFuturesHelper.ViewState>,
    private val favorites: SnapshotStateList<String>,
) : @Composable (FlowRowScope) -> Unit {

    @Composable
    override fun invoke(scope: FlowRowScope) {
        // The weight modifier is a member of FlowRowScope, so the cells must be built inside this
        // scope.
        with(scope) {
            // At most eight market cells are shown
            viewState.value.marketStateList.values
                .take(8)
                .forEach { item: FuturesMarketState ->
                    val marketConfig = viewState.value.marketConfigList.firstOrNull { it.name == item.market }

                    // Weight 1 with fill makes two cells in a row split the width evenly. The clip
                    // comes before the border and the click handler, so the border and the touch
                    // ripple follow the same medium shape. The padding comes last, so the padded
                    // edge can also be tapped.
                    Row(
                        modifier = Modifier
                            .weight(
                                weight = 1f,
                                fill = true
                            )
                            .height(70.dp)
                            .clip(medium)
                            .border(
                                1.dp,
                                AppTheme.currentColors().borderColor,
                                medium
                            )
                            .clickable(
                                onClick = remember(item) { MarketToggleAction(favorites, item, 0) }
                            )
                            .padding(horizontal = 10.dp, vertical = 0.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A config with stock "BTC" and money "USDT" shows as "BTC/USDT". If no
                        // config matches, the stock text is empty and only "/" is shown.
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                text = marketConfig?.stock.orEmpty(),
                                style = regularPrimaryTextStyle().copy(
                                    fontSize = 14.sp
                                )
                            )
                            Text(
                                text = "/" + marketConfig?.money.orEmpty(),
                                style = semiBoldSecondaryTextStyle().copy(
                                    fontSize = 12.sp
                                )
                            )
                        }

                        // The spacer takes the remaining width, which pushes the favorites icon to
                        // the right edge of the cell.
                        WeightedRowSpacer()

                        // Reading the snapshot list here ties this cell to favorites, so a change
                        // in membership recomposes the cell and shows or hides the icon.
                        if (!favorites.contains(item.market)) {
                            Icon(
                                painter = painterResource(R.drawable.ic_favorites),
                                contentDescription = null,
                                tint = AppTheme.currentColors().iconTint
                            )
                        }
                    }
                }
        }
    }
}
