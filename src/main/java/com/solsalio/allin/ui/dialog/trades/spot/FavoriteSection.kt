/*
 * Renders a grid of recommended spot pairs followed by a button. Tickers come from spotState and
 * are kept only when marketState lists their symbol in spotRecommend. Tapping a tile passes the
 * shared favorites list and that ticker to SymbolToggleAction. The button passes the same
 * favorites list and marketState to SelectionAction. Because favorites is a snapshot list that is
 * read during composition, any change to it recomposes the tiles and updates their favorite icons.
 */
package com.solsalio.allin.ui.dialog.trades.spot

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsalio.allin.R
import com.solsalio.allin.ui.dialog.trades.mini.SelectionAction
import com.solsalio.allin.ui.helper.MarketHelper
import com.solsalio.allin.ui.helper.SpotHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.medium
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WeightedRowSpacer
import com.solsalio.allin.utils.ext.localized

/**
 * Only references to the caller's state holders are stored, so changes made elsewhere to
 * marketState, spotState or favorites appear on the next recomposition.
 */
internal class FavoriteSection(
    private val marketState: MutableState<MarketHelper.ViewState>,
    private val spotState: MutableState<SpotHelper.ViewState>,
    private val favorites: SnapshotStateList<String>
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Each row holds at most two tiles, and each tile carries weight(1f), so two tiles share a
        // row evenly and a lone last tile fills it; five tickers, for example, give rows of 2, 2
        // and 1.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            maxItemsInEachRow = 2
        ) {
            // This is recomputed on every recomposition and keeps the ticker list's own order
            // rather than the order of spotRecommend; if nothing matches, the grid is empty but
            // the button below still shows.
            val tickers = spotState.value.tickers.current().items.filter { spot ->
                marketState.value.spotRecommend.contains(spot.symbol)
            }
            tickers.forEach { item ->
                Row(
                    modifier = Modifier
                        .weight(1f, true)
                        .height(70.dp)
                        .clip(medium)
                        .border(1.dp, AppTheme.currentColors.borderColor, medium)
                        .clickable(
                            onClick = SymbolToggleAction(
                                favorites = favorites,
                                data = item
                            )
                        )
                        .padding(horizontal = 10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = item.to,
                            style = regularPrimaryTextStyle.copy(fontSize = 14.sp)
                        )
                        Text(
                            text = "/${item.frm}",
                            style = semiBoldSecondaryTextStyle.copy(fontSize = 12.sp)
                        )
                    }
                    // This pushes the favorite icon to the far end of the tile.
                    WeightedRowSpacer()
                    // The icon shows only while the symbol is absent from favorites, so it
                    // disappears as soon as the symbol is added and returns if it is removed.
                    if (!favorites.contains(item.symbol)) {
                        Icon(
                            painter = painterResource(R.drawable.ic_favorite), contentDescription = null,
                            tint = AppTheme.currentColors.iconTint
                        )
                    }
                }
            }
        }

        HeightSpacer(32f)

        // The label is looked up by key through localized, and the 65 dp horizontal padding
        // narrows the button inside its full-width slot.
        AppButton(
            text = "spot_market_dialog_btn_add_favorites".localized(),
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .padding(horizontal = 65.dp),
            onClick = SelectionAction(
                marketState = marketState,
                favorites = favorites
            )
        )
    }
}
