/*
 * Renders one futures search result row with four parts: the market name with the matched query
 * highlighted, the last price, the change text colored by sign, and a favorite star. Tapping the
 * row runs FuturesSearchAction, built from the view model, nav controller, item and futures state.
 * Tapping the star runs ToggleFuturesChoiceAction. Both handlers are remembered on their inputs,
 * so the same lambda is kept across recompositions until one of those inputs changes. Price
 * precision comes from the market config whose name equals the item's market.
 */
package com.solsalio.allin.ui.page.market.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.solsalio.allin.R
import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.ui.helper.FuturesHelper
import com.solsalio.allin.ui.helper.MarketHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.widgets.WeightedRowSpacer
import com.solsalio.allin.ui.widgets.widthSpace
import com.solsalio.allin.utils.formatNumber
import com.solsalio.allin.utils.ext.noRippleClickable

@Composable
fun LazyItemScope.SearchResultItemContent(
    items: ArrayList<FuturesMarketState>,
    viewModel: MarketSearchViewModel,
    futuresState: State<FuturesHelper.ViewState>,
    navController: NavHostController,
    searchState: State<MarketSearchViewModel.ViewState>,
    favoritesState: State<MarketHelper.ViewState>,
    index: Int,
) {
    // The caller must pass an index inside items; an out-of-range index throws.
    val item = items[index]
    // Position of the search text inside the market name, used for highlighting
    val matchFrom = item.market.indexOf(searchState.value.searchContent, ignoreCase = true)

    Row(
        modifier = Modifier.fillMaxWidth(1f)
            .height(62.dp)
            .clickable(
                onClick = remember(viewModel, futuresState, item, navController) {
                    FuturesSearchAction(
                        viewModel,
                        navController,
                        item,
                        futuresState
                    )
                }
            )
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = buildAnnotatedString {
                append(item.market)
                // Only the matched span gets the onSurface color: for market "BTCUSDT" and query
                // "usdt", matchFrom is 3 and the span covers characters 3 to 7, the "USDT" part.
                addStyle(
                    style = SpanStyle(color = AppTheme.colors.onSurface),
                    start = matchFrom,
                    end = matchFrom + searchState.value.searchContent.length
                )
            },
            style = regularPrimaryTextStyle.copy(
                fontSize = 16.sp
            )
        )
        WeightedRowSpacer()
        Column(
            horizontalAlignment = Alignment.End
        ) {
            // When no config name matches item.market, moneyPrec falls back to 2 decimal places.
            Text(
                text = formatNumber(
                    item.last,
                    moneyPrec = futuresState.value.marketConfigList.firstOrNull { it.name == item.market }?.moneyPrec
                        ?: 2
                ),
                style = regularPrimaryTextStyle.copy(
                    fontSize = 16.sp
                ),
            )

            Text(
                text = item.changeExt,
                style = semiBoldPrimaryTextStyle.copy(
                    fontSize = 12.sp,
                    color = when {
                        item.change > 0 -> AppTheme.colors.primary
                        item.change < 0 -> AppTheme.colors.secondary
                        else -> AppTheme.colors.onSurface
                    }
                )
            )
        }
        16.dp.widthSpace

        // The star is filled when futuresChoice contains this market name. Its noRippleClickable
        // handler is separate from the row's clickable, so the star toggles the favorite without
        // the row's ripple.
        Icon(
            painter = painterResource(
                id = if (favoritesState.value.futuresChoice.contains(item.market)) R.mipmap.star_selected
                else R.mipmap.star_unselect
            ),
            contentDescription = null,
            modifier = Modifier.noRippleClickable(
                onClick = remember(favoritesState, item) { ToggleFuturesChoiceAction(favoritesState, item) }
            ),
            tint = Color.Unspecified
        )
    }
}
