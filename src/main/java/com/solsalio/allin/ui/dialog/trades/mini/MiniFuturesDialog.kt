/*
 * Compose UI for a bottom-sheet list of perpetual futures markets: one row composable plus two
 * sheet composables that fill a lazy list. Each sheet collects MarketHelper's and
 * MiniFuturesHelper's flows with collectAsStateWithLifecycle and passes those State objects, the
 * search query, the dialog and some remembered counters to a list builder, which returns the
 * LazyColumn content. Each row reads MarketHelper's view state itself to choose its icon. Only
 * MiniFuturesLayoutSheet asks MarketHelper to load data. Values held with remember survive
 * recomposition but reset when a sheet leaves composition.
 */
package com.solsalio.allin.ui.dialog.trades.mini

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solsalio.allin.R
import com.solsalio.allin.data.FuturesMarketData
import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.ui.helper.MarketHelper
import com.solsalio.allin.ui.helper.MiniFuturesHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.extraSmall
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.regularAccentTextStyle
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.localizedWith
import com.solsalio.allin.utils.ext.noRippleClickable
import com.solsalio.allin.utils.formatChange
import com.solsalio.allin.utils.formatPrice
import com.solsalio.allin.utils.formatVolume
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Draws one market row. marketState supplies the name, volume, last price and change, while market
 * supplies only the price precision. A tap anywhere on the row passes marketState.market to
 * onItemClick, and a tap on the icon calls onAddRemoveFavorite.
 */
@Composable
fun MiniFuturesMarketItem(
    marketState: FuturesMarketState,
    market: FuturesMarketData,
    onAddRemoveFavorite: () -> Unit,
    onItemClick: (String) -> Unit
) {
    // Because this is delegated with by, each read returns the current value, and every new
    // emission recomposes this row; each row collects the same flow on its own.
    val futuresPlayState by MarketHelper.viewStateFlow.collectAsStateWithLifecycle()

    // The Box's TopStart default is overridden by both children: the name group is aligned
    // CenterStart and the price column CenterEnd, so they sit at opposite ends of the same box.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(onClick = { onItemClick(marketState.market) })
            .padding(horizontal = 16.dp, vertical = 10.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.align(
                alignment = Alignment.CenterStart
            ), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is checked only when marketState.market is in miniFuturesChoice, and it has its
            // own click handler on top of the row's.
            Icon(
                painter = painterResource(if (futuresPlayState.miniFuturesChoice.contains(marketState.market)) R.drawable.ic_collect_checked else R.drawable.ic_collect_unchecked),
                contentDescription = null,
                modifier = Modifier.noRippleClickable { onAddRemoveFavorite() },
                tint = Color.Unspecified
            )
            WidthSpacer(width = 4f)
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        marketState.market,
                        style = regularPrimaryTextStyle().copy(fontSize = 14.sp)
                    )
                    WidthSpacer(width = 4f)
                    // The same localized tag is drawn next to every market name, on the theme's
                    // tag background with the extraSmall shape.
                    Text(
                        "common_perp".localized(),
                        modifier = Modifier
                            .background(
                                AppTheme.currentColors().tagBackground(), extraSmall
                            )
                            .padding(horizontal = 4.dp),
                        style = mediumPrimaryTextStyle().copy(fontSize = 10.sp)
                    )
                }
                HeightSpacer(height = 4f)
                // formatVolume turns the raw volume into a string, which localizedWith then places
                // inside the localized volume label.
                Text(
                    "mini_futures_market_dialog_text_vol_".localizedWith(formatVolume(exChange = marketState.volume)),
                    style = semiBoldSecondaryTextStyle().copy(fontSize = 11.sp)
                )
            }
        }
        Column(
            modifier = Modifier.align(
                alignment = Alignment.CenterEnd
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            // The precision comes from market.moneyPrec rather than from the state, and removeZero
            // is passed as false.
            Text(
                formatPrice(
                    exChange = marketState.last,
                    priceRange = market.moneyPrec,
                    removeZero = false
                ),
                style = regularAccentTextStyle().copy(
                    color = when {
                        // The colour follows the sign of change. For example, 0.5 uses upColor,
                        // -0.2 uses downColor, and exactly 0.0 falls to flatColor. NaN fails both
                        // comparisons, so it also gets flatColor.
                        marketState.change > 0.0 -> AppTheme.currentColors().upColor()
                        marketState.change < 0.0 -> AppTheme.currentColors().downColor()
                        else -> AppTheme.currentColors().flatColor()
                    }, fontSize = 14.sp
                )
            )
            HeightSpacer(height = 4f)
            // This colour comes from marketState.changeColor, not from the sign rule used for the price
            // above.
            Text(
                formatChange(marketState.change),
                style = semiBoldPrimaryTextStyle().copy(
                    color = marketState.changeColor,
                    fontSize = 11.sp
                )
            )
        }
    }
}

/**
 * This sheet differs from MiniFuturesMarketSheet in three ways: it triggers LoadData, it keeps a
 * favoriteMarkets list and a tab index, and it builds its rows with MiniFuturesListContent.
 */
@Composable
fun MiniFuturesLayoutSheet(searchQuery: String, dialog: BottomSheetDialog) {
    // These State objects are not delegated, so they go to the list builder unread and it reads
    // .value itself.
    val futuresPlayState = MarketHelper.viewStateFlow.collectAsStateWithLifecycle()
    val favoriteState = MiniFuturesHelper.stateFlow.collectAsStateWithLifecycle()
    // This list starts empty on each new composition of the sheet and is passed on as a mutable
    // snapshot list, so the builder can change its contents.
    val favoriteMarkets = remember { mutableStateListOf<String>() }
    // These three counters start at 0. They are passed as MutableState so the builder can read or
    // set them without this sheet tracking them.
    val totalNormal = remember { mutableStateOf(0) }
    val totalFavorites = remember { mutableStateOf(0) }
    val totalSearchList = remember { mutableStateOf(0) }
    // The tab index starts at 0 each time the sheet enters composition.
    val tabSelected = remember { mutableStateOf(0) }
    // Load market data once when the sheet is shown
    LaunchedEffect(Unit) {
        // Since the key is Unit, this does not run again on recomposition or when searchQuery
        // changes. It runs again only when the sheet leaves composition and comes back.
        MarketHelper.onAction(MarketHelper.UiAction.LoadData)
    }
    Column(
        modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        HeightSpacer(height = 12f)
        // MiniFuturesListContent is called during composition, and the LazyColumn uses the lambda
        // it returns as its content, so that lambda is built again on each recomposition of this
        // sheet.
        LazyColumn(
            modifier = Modifier.fillMaxSize(), content = MiniFuturesListContent(
                futuresPlayState,
                totalNormal,
                totalFavorites,
                totalSearchList,
                tabSelected,
                favoriteState,
                searchQuery,
                dialog,
                favoriteMarkets
            )
        )
    }
}

/**
 * This variant has no LoadData call, so it shows whatever MarketHelper already holds. It keeps an
 * addToCollectAction counter instead of a tab index and a favorites list.
 */
@Composable
fun MiniFuturesMarketSheet(searchQuery: String, dialog: BottomSheetDialog) {
    val futuresPlayState = MarketHelper.viewStateFlow.collectAsStateWithLifecycle()
    val favoriteState = MiniFuturesHelper.stateFlow.collectAsStateWithLifecycle()
    val totalFavorites = remember { mutableStateOf(0) }
    val totalSearchList = remember { mutableStateOf(0) }
    val totalNormal = remember { mutableStateOf(0) }
    // This counter starts at 0 and, like the others, is handed over as MutableState so the builder
    // can change it.
    val addToCollectAction = remember { mutableStateOf(0) }
    Column(
        modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        HeightSpacer(height = 12f)
        // MarketListContent takes the counters by position, in an order different from
        // MiniFuturesListContent, so a reordered argument here would silently swap which counter
        // is which.
        LazyColumn(
            modifier = Modifier.fillMaxSize(), content = MarketListContent(
                totalFavorites,
                totalSearchList,
                totalNormal,
                addToCollectAction,
                favoriteState,
                searchQuery,
                futuresPlayState,
                dialog
            )
        )
    }
}
