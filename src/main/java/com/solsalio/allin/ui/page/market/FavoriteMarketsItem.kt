/*
 * Renders a two-column grid of market tiles from the view state, then a button, inside a lazy list
 * item. Tapping a tile runs MarketToggleAction with the shared favoriteMarkets list and that
 * tile's price entry. The button runs MarketConfigAction with the navigation controller, the view
 * state and the same list. favoriteMarkets is a snapshot list read during composition, so any
 * change to it recomposes the tiles' add icons.
 */
package com.solsalio.allin.ui.page.market

import androidx.compose.foundation.background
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
import com.solsalio.allin.ui.dialog.trades.mini.MarketToggleAction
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
import com.solsalio.allin.utils.ext.localizedString

/**
 * Emits three sibling composables (grid, spacer, button) with no wrapping column, so the enclosing
 * item content decides how they are stacked.
 */
@Composable
fun LazyItemScope.FavoriteMarketsItem(
    navController: NavHostController,
    viewState: State<FuturesHelper.ViewState>,
    favoriteMarkets: SnapshotStateList<String>,
) {
    // Each tile has weight(1f) and rows hold at most two, so paired tiles split the width evenly.
    // Eight entries make four rows. With five entries, the fifth sits alone on its row and its
    // weight stretches it across the full width.
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        maxItemsInEachRow = 2,
    ) {
        // Only the first eight marketStateList entries are shown, in the map's iteration order.
        // Fewer entries give fewer tiles, and an empty map shows only the button.
        viewState.value.marketStateList.values.take(8).forEach { latestPrices ->
            val name =
                viewState.value.marketConfigList.find { latestPrices.market == it.name }?.name.orEmpty()
            // name is the matching config entry's name, which equals latestPrices.market. With no
            // matching config it is empty, leaving only the perp tag visible. clip comes before
            // border and clickable so the ripple follows the rounded shape. padding comes after
            // clickable, so the whole 70dp tile is tappable.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .height(70.dp)
                    .clip(medium)
                    .border(
                        width = 1.dp,
                        color = AppTheme.currentColors.stroke,
                        shape = medium
                    )
                    .clickable { MarketToggleAction(favoriteMarkets, latestPrices, 1).invoke() }
                    .padding(horizontal = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = name,
                        style = regularPrimaryTextStyle.copy(fontSize = 12.sp)
                    )
                    WidthSpacer(4f)
                    Text(
                        text = localizedString("common_perp"),
                        modifier = Modifier
                            .background(AppTheme.currentColors.background, extraSmall)
                            .padding(horizontal = 4.dp),
                        style = mediumPrimaryTextStyle.copy(fontSize = 10.sp),
                    )
                }

                WeightedRowSpacer()

                // The add icon shows only while the market is absent from favoriteMarkets, so a
                // toggle that adds it hides the icon on the next recomposition.
                if (!favoriteMarkets.contains(latestPrices.market)) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_add_to_list),
                        contentDescription = null,
                        tint = AppTheme.currentColors.icon,
                    )

                }


            }
        }
    }

    HeightSpacer(32f)
    // The 65dp horizontal padding is applied inside fillMaxWidth, so the drawn button is narrower
    // than the row by 130dp.
    AppButton(
        text = localizedString("market_btn_favorites_add"),
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .padding(horizontal = 65.dp),
        onClick = { MarketConfigAction(navController, viewState, favoriteMarkets, 0).invoke() }
    )
}
