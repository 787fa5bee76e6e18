/*
 * Renders one lazy-list item that holds a grid of recommended spot pairs followed by an add
 * button. The grid takes spot tickers from spotState, keeps those whose symbol is in marketState's
 * spotRecommend, and lays them out at most two per row. Each tile reads the shared favorites list
 * to decide whether to show its checkbox icon, and passes that same list to SymbolToggleAction
 * when tapped. The button hands favorites, together with navController and marketState, to
 * MarketConfigAction.
 */
package com.solsalio.allin.ui.page.market

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.solsalio.allin.R
import com.solsalio.allin.ui.dialog.trades.spot.SymbolToggleAction
import com.solsalio.allin.ui.helper.MarketHelper
import com.solsalio.allin.ui.helper.SpotHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.medium
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WeightedRowSpacer
import com.solsalio.allin.utils.ext.translate

/**
 * Favourite-picker item for a lazy list: a two-column grid of recommended spot pairs, then an add
 * button. Both the grid and the button live in this single lazy item.
 */
@Composable
fun LazyItemScope.FavoritesItemContent(
    navController: NavHostController,
    marketState: State<MarketHelper.ViewState>,
    spotState: State<SpotHelper.ViewState>,
    favorites: SnapshotStateList<String>
) {
    FlowRow(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        maxItemsInEachRow = 2,
    ) {
        // The filter keeps the order of tickers, not the order of spotRecommend. Reading both
        // State values here makes the grid recompose when either view state changes.
        spotState.value.tickers.filter {
            it.symbol in marketState.value.spotRecommend
        }.forEach {
            // weight(1f) splits a row's width between the tiles in that row, so with an odd count
            // the last tile alone spans the full width.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .height(70.dp)
                    .clip(medium)
                    .border(1.dp, AppTheme.currentColors.border, medium)
                    .clickable { SymbolToggleAction(favorites, it, 1).invoke() }
                    .padding(horizontal = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = it.to,
                        style = regularPrimaryTextStyle.copy(fontSize = 14.sp)
                    )
                    Text(
                        text = "/${it.frm}",
                        style = semiBoldSecondaryTextStyle.copy(
                            fontSize = 12.sp
                        )
                    )
                }
                WeightedRowSpacer()
                // The icon is drawn only while the symbol is absent from favorites. Reading the
                // snapshot list here recomposes the tile when entries are added or removed.
                if (it.symbol !in favorites) Icon(
                    painter = painterResource(id = R.drawable.ic_checkbox),
                    contentDescription = null,
                    tint = AppTheme.currentColors.iconTint
                )
            }
        }

    }
    HeightSpacer(32)

    // The 65dp horizontal padding narrows the full-width button inside the item, and its height
    // stays at 44dp.
    AppButton(
        text = translate("market_btn_favorites_add"),
        modifier = Modifier
            .fillMaxWidth(1f)
            .height(44.dp)
            .padding(horizontal = 65.dp),
        onClick = { MarketConfigAction(navController, marketState, favorites, 1).invoke() }
    )
}
