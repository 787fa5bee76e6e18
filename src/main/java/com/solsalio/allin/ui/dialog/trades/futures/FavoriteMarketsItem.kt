/*
 * Lets the user mark futures markets on a grid of tiles, then submit that selection with one
 * button. FavoriteMarketsItem lays out FavoriteMarketsFlow, a 32dp gap and the button, which calls
 * MarketSelectionAction with 1, viewState and favoriteMarkets. The flow reads marketStateList and
 * marketConfigList from viewState and pairs each market state with the config of the same name.
 * Each tile tap adds or removes its market name in favoriteMarkets. Because that is a snapshot
 * list, the stars redraw on every change.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.foundation.background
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
import com.solsalio.allin.ui.helper.FuturesHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.extraSmall
import com.solsalio.allin.ui.theme.medium
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WeightedRowSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.localized

/**
 * Shows up to eight market tiles, then a button that adds them, less those unticked, to the favourites. The selection lives
 * in favoriteMarkets, which the caller owns and reads.
 */
@Composable
fun LazyItemScope.FavoriteMarketsItem(
    viewState: State<FuturesHelper.ViewState>,
    favoriteMarkets: SnapshotStateList<String>,
) {
    // The tiles come first; the button below reads the same favoriteMarkets list that the tile
    // taps edit.
    FavoriteMarketsFlow(viewState, favoriteMarkets)
    HeightSpacer(32.dp)
    // The button adds the eight markets, less those unticked, to the futures choice. The lambda is
    // rebuilt only when the viewState holder itself changes.
    AppButton(
        text = localized("futures_market_dialog_btn_add_favorites"),
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .padding(horizontal = 65.dp),
        onClick = remember(viewState) { { MarketSelectionAction(1, viewState, favoriteMarkets).invoke() } }
    )
}

/**
 * The grid reads viewState.value during composition, so it recomposes whenever the holder gets a
 * new value, not only when the holder itself changes.
 */
@Composable
private fun FavoriteMarketsFlow(
    viewState: State<FuturesHelper.ViewState>,
    favoriteMarkets: SnapshotStateList<String>,
) {
    // Up to eight markets, two per row
    @OptIn(ExperimentalLayoutApi::class)
    FlowRow(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        maxItemsInEachRow = 2,
    ) {
        // Takes the first eight values in the map's iteration order. Fewer markets give fewer
        // tiles, and an empty map draws none. Five markets fill rows of 2, 2 and 1 tiles.
        val ttt = viewState.value.marketStateList.values.toList().take(8)
        ttt.forEach { marketState ->
            val marketData = viewState.value.marketConfigList.find { it.name == marketState.market }
            // weight(1f) makes the tiles in a row share its width evenly. The click lambda is
            // remembered per marketState; remove returns false when the name is absent, so that
            // tap adds the name instead.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .height(70.dp)
                    .clip(medium)
                    .border(1.dp, AppTheme.currentColors().border, medium)
                    .clickable(onClick = remember(marketState) {
                        {
                            // Toggles the market in the selection
                            if (!favoriteMarkets.remove(marketState.market)) favoriteMarkets.add(marketState.market)
                        }
                    })
                    .padding(horizontal = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // If no config matches the market name, the name text is empty, but the tile and
                // the common_perp tag still draw.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    androidx.compose.material.Text(text = marketData?.name ?: "", style = regularPrimaryTextStyle().copy(fontSize = 12.sp))
                    WidthSpacer(4.dp)
                    androidx.compose.material.Text(
                        text = localized("common_perp"),
                        modifier = Modifier
                            .background(AppTheme.currentColors().surface, extraSmall)
                            .padding(horizontal = 4.dp),
                        style = mediumPrimaryTextStyle().copy(fontSize = 10.sp)
                    )
                }
                // Takes up the free width so the star sits at the tile's end edge.
                WeightedRowSpacer()

                // The star shows only while the market's name is absent from favoriteMarkets, so
                // each tap hides or shows it.
                if (!favoriteMarkets.contains(marketState.market)) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_favorite_normal),
                        contentDescription = null,
                        tint = AppTheme.currentColors().textTertiary,
                    )
                }
            }
        }
    }
}
