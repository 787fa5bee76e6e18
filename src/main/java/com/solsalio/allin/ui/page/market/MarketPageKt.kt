package com.solsalio.allin.ui.page.market

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.solsalio.allin.R
import com.solsalio.allin.data.FuturesMarketData
import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.data.SpotTickerData
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.helper.FuturesHelper
import com.solsalio.allin.ui.helper.MarketHelper
import com.solsalio.allin.ui.helper.SpotHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.appFontFamily
import com.solsalio.allin.ui.theme.labelTextStyle
import com.solsalio.allin.ui.theme.primaryTextStyle
import com.solsalio.allin.ui.theme.roundedShape
import com.solsalio.allin.ui.theme.searchShape
import com.solsalio.allin.ui.theme.secondaryTextStyle
import com.solsalio.allin.ui.theme.tabTextStyle
import com.solsalio.allin.ui.theme.tagShape
import com.solsalio.allin.ui.widgets.AppSwipeRefresh
import com.solsalio.allin.ui.widgets.EmptyState
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.TabPager
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.clickableNoRipple
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.ui.page.account.identity.info.IdentityNavAction
import com.solsalio.allin.utils.formatDecimal
import com.solsalio.allin.utils.formatPercent
import com.solsalio.allin.utils.formatUnit
import org.koin.androidx.compose.koinViewModel

/**
 * One row of the futures list. The left column has the market name with a common_perp tag and the
 * volume line. The middle-right column shows the last price twice. An end-aligned badge shows the
 * change. Clicking the row calls onClick with this state.
 */
@Composable
fun FuturesMarketItem(
    state: FuturesMarketState,
    config: FuturesMarketData,
    onClick: (FuturesMarketState) -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick(state) }
            .padding(horizontal = 16.dp, vertical = 10.dp)
    ) {
        Column(
            modifier = Modifier.align(Alignment.CenterStart),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text = state.market, style = primaryTextStyle().copy(fontSize = 14.sp))
                WidthSpacer(4.dp)
                Text(
                    text = localized("common_perp"),
                    modifier = Modifier
                        .background(AppTheme.currentColors.tagBackground, tagShape)
                        .padding(horizontal = 4.dp),
                    style = labelTextStyle().copy(fontSize = 10.sp)
                )
            }
            HeightSpacer(4.dp)
            // The formatted state.volume is inserted into the market_text_vol format string. The
            // same call is used in SpotMarketItem.
            Text(
                text = localized("market_text_vol", formatUnit(value = state.volume)),
                style = secondaryTextStyle().copy(fontSize = 11.sp)
            )
        }
        // Both price lines format state.last with config.moneyPrec. The second line only prepends
        // "$", so a precision change alters both.
        Column(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 96.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = state.last.formatDecimal(0, config.moneyPrec),
                style = primaryTextStyle().copy(fontSize = 14.sp)
            )
            Text(
                text = "\$" + state.last.formatDecimal(0, config.moneyPrec),
                style = secondaryTextStyle().copy(fontSize = 11.sp)
            )
        }
        // The badge and the price column are both placed at the end; the price column carries
        // the extra 96dp so the two do not overlap.
        ChangeBadge(state.change, Modifier.align(Alignment.CenterEnd))
    }
}

/**
 * One row of the spot list, laid out like FuturesMarketItem. It has no perp tag and no config
 * parameter: price precision comes from data.frmFixed.
 */
@Composable
fun SpotMarketItem(data: SpotTickerData, onClick: (SpotTickerData) -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick(data) }
            .padding(horizontal = 16.dp, vertical = 10.dp)
    ) {
        Column(
            modifier = Modifier.align(Alignment.CenterStart),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // Base asset in bold, followed by "/quote" in the secondary style of the whole text
            val pairName = buildAnnotatedString {
                withStyle(
                    SpanStyle(
                        color = AppTheme.currentColors.textPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight(800),
                        fontFamily = appFontFamily
                    )
                ) {
                    append(data.to)
                }
                append("/" + data.frm)
            }
            Text(text = pairName, style = secondaryTextStyle().copy(fontSize = 14.sp))
            HeightSpacer(4.dp)
            Text(
                text = localized("market_text_vol", formatUnit(value = data.volume)),
                style = secondaryTextStyle().copy(fontSize = 11.sp)
            )
        }
        // Both price lines use data.frmFixed. The second only prepends "$".
        Column(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 96.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = data.price.formatDecimal(0, data.frmFixed),
                style = primaryTextStyle().copy(fontSize = 14.sp)
            )
            Text(
                text = "\$" + data.price.formatDecimal(0, data.frmFixed),
                style = secondaryTextStyle().copy(fontSize = 11.sp)
            )
        }
        ChangeBadge(data.change, Modifier.align(Alignment.CenterEnd))
    }
}

/**
 * The 80x32 change badge of a row. Rising, falling and unchanged prices each get their own
 * background; a NaN change fails both comparisons and, like -0.0, takes the flat background. The
 * text is white on all three.
 */
@Composable
private fun ChangeBadge(change: Double, modifier: Modifier) {
    val changeColor = if (change > 0.0) {
        AppTheme.currentColors.rise
    } else if (change < 0.0) {
        AppTheme.currentColors.fall
    } else {
        AppTheme.currentColors.flatBackground
    }
    Box(
        modifier = modifier
            .size(80.dp, 32.dp)
            .background(changeColor, roundedShape),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = formatPercent(change),
            style = labelTextStyle().copy(color = Color.White, fontSize = 14.sp)
        )
    }
}

/**
 * Spot/futures list layout. It opens on spot and shows a sort header only when the selected list
 * has entries. Below that is a swipe-refresh container whose content gets both remembered lists.
 */
@Composable
fun LayoutChoice(
    navController: NavHostController = LocalNavController.current,
    viewModel: MarketViewModel = koinViewModel(),
) {
    val marketState = MarketHelper.viewStateFlow.collectAsStateWithLifecycle()
    val spotState = SpotHelper.viewState.collectAsStateWithLifecycle()
    val futuresState = FuturesHelper.state().collectAsStateWithLifecycle()
    val sortState = viewModel.state.collectAsStateWithLifecycle()
    // The tab choice starts as true (spot) and survives recomposition but not leaving the
    // composition.
    val isSpot = remember { mutableStateOf(true) }
    // The pairs ticked in the recommendation grid of each tab. The same two list instances are
    // handed to the content on every composition.
    val spotList = remember { SnapshotStateList<String>() }
    val futuresList = remember { SnapshotStateList<String>() }
    // The key is Unit, a constant, so the choices are loaded once per entry into the composition.
    LaunchedEffect(Unit) { loadMarketData() }
    Column(modifier = Modifier.fillMaxSize()) {
        MarketTabs(isSpot)
        HeightSpacer(10.dp)
        // The sort header is only shown when the selected list has entries
        val hasItems = isSpot.value && marketState.value.spotChoice.isNotEmpty()
            || !isSpot.value && marketState.value.futuresChoice.isNotEmpty()
        if (hasItems) {
            // The first header label follows the tab: market_sort_text_pair on spot,
            // market_sort_text_futures on futures.
            SortHeader(
                pairLabel = if (isSpot.value) "market_sort_text_pair" else "market_sort_text_futures",
                sort = sortState.value,
                onPairSort = { viewModel.dispatch(MarketViewModel.UiAction.ChangePairSort) },
                onTurnoverSort = { viewModel.dispatch(MarketViewModel.UiAction.ChangeTurnoverSort) },
                onPriceSort = { viewModel.dispatch(MarketViewModel.UiAction.ChangePriceSort) },
                onChangeSort = { viewModel.dispatch(MarketViewModel.UiAction.ChangeChangeSort) },
            )
        }
        // Refreshing comes from MarketHelper for both tabs here. LayoutMarket reads it from
        // SpotHelper or FuturesHelper depending on the tab. Pulling is only possible while the
        // selected list has entries.
        AppSwipeRefresh(
            refreshing = marketState.value.isLoading,
            onRefresh = { MarketHelper.onAction(MarketHelper.UiAction.LoadData) },
            enabled = hasItems
        ) {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                if (isSpot.value) {
                    if (marketState.value.spotChoice.isEmpty()) {
                        item { FavoritesItemContent(navController, marketState, spotState, spotList) }
                    } else {
                        // Favourites keep the order of the choice list unless a column is sorted.
                        val list = spotState.value.tickers.toList()
                            .filter { it.symbol in marketState.value.spotChoice }
                            .sortedWith(SpotChoiceComparator(marketState))
                            .sortedBy(sortState.value)
                        items(list.size) { index ->
                            SpotMarketItem(list[index]) { SpotDetailNavigator(navController)(it.symbol) }
                        }
                    }
                } else {
                    if (marketState.value.futuresChoice.isEmpty()) {
                        item { FavoriteMarketsItem(navController, futuresState, futuresList) }
                    } else {
                        val list = futuresState.value.marketStateList.values
                            .filter { it.market in marketState.value.futuresChoice }
                            .sortedWith(FuturesChoiceComparator(marketState))
                            .sortedBy(sortState.value)
                        items(list.size) { index ->
                            val state = list[index]
                            // Throws NoSuchElementException when the market has no config entry.
                            val config = futuresState.value.marketConfigList.first { it.name == state.market }
                            FuturesMarketItem(state, config) { FuturesDetailNavigator(navController)(it.market) }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Spot/futures layout with a sort header that is always shown. The refreshing flag follows the
 * active tab. Meme pairs are left out of the spot list; they have their own page.
 */
@Composable
fun LayoutMarket(
    navController: NavHostController = LocalNavController.current,
    viewModel: MarketViewModel = koinViewModel(),
) {
    val spotState = SpotHelper.viewState.collectAsStateWithLifecycle()
    val futuresState = FuturesHelper.state().collectAsStateWithLifecycle()
    val sortState = viewModel.state.collectAsStateWithLifecycle()
    // Starts on spot (true). The state is remembered, so recomposition does not reset it.
    val isSpot = remember { mutableStateOf(true) }
    Column(modifier = Modifier.fillMaxSize()) {
        MarketTabs(isSpot)
        HeightSpacer(10.dp)
        SortHeader(
            pairLabel = if (isSpot.value) "market_sort_text_pair" else "market_sort_text_futures",
            sort = sortState.value,
            onPairSort = { viewModel.dispatch(MarketViewModel.UiAction.ChangePairSort) },
            onTurnoverSort = { viewModel.dispatch(MarketViewModel.UiAction.ChangeTurnoverSort) },
            onPriceSort = { viewModel.dispatch(MarketViewModel.UiAction.ChangePriceSort) },
            onChangeSort = { viewModel.dispatch(MarketViewModel.UiAction.ChangeChangeSort) },
        )
        // Refreshing follows the active tab: SpotHelper's flag while on spot, FuturesHelper's
        // otherwise. A pull reloads the list of the tab shown at that moment.
        AppSwipeRefresh(
            refreshing = if (isSpot.value) spotState.value.isLoading else futuresState.value.isLoading,
            onRefresh = {
                if (isSpot.value) {
                    SpotHelper.onAction()
                } else {
                    FuturesHelper.onAction(FuturesHelper.UiAction.LoadMarketDataList)
                }
            }
        ) {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                if (isSpot.value) {
                    val list = spotState.value.tickers.toList().filter { !it.isMemeExt() }.sortedBy(sortState.value)
                    items(list.size) { index ->
                        SpotMarketItem(list[index]) { SpotDetailNavigator(navController)(it.symbol) }
                    }
                } else {
                    // Markets start in the order of the market config list; a sorted column then
                    // decides, and the config order only breaks its ties.
                    val list = futuresState.value.marketStateList.values
                        .sortedWith(FuturesMarketOrderComparator(futuresState))
                        .sortedBy(sortState.value)
                    items(list.size) { index ->
                        val state = list[index]
                        // Throws NoSuchElementException when the market has no config entry.
                        val config = futuresState.value.marketConfigList.first { it.name == state.market }
                        FuturesMarketItem(state, config) { FuturesDetailNavigator(navController)(it.market) }
                    }
                }
            }
        }
    }
}

/**
 * Single-list layout with no tabs: a sort header over a swipe-refresh container fed only by
 * SpotHelper's state and the view model's sort state.
 */
@Composable
fun LayoutMemes(
    navController: NavHostController = LocalNavController.current,
    viewModel: MarketViewModel = koinViewModel(),
) {
    val spotState = SpotHelper.viewState.collectAsStateWithLifecycle()
    val sortState = viewModel.state.collectAsStateWithLifecycle()
    Column(modifier = Modifier.fillMaxSize()) {
        HeightSpacer(12.dp)
        SortHeader(
            pairLabel = "market_sort_text_pair",
            sort = sortState.value,
            onPairSort = { viewModel.dispatch(MarketViewModel.UiAction.ChangePairSort) },
            onTurnoverSort = { viewModel.dispatch(MarketViewModel.UiAction.ChangeTurnoverSort) },
            onPriceSort = { viewModel.dispatch(MarketViewModel.UiAction.ChangePriceSort) },
            onChangeSort = { viewModel.dispatch(MarketViewModel.UiAction.ChangeChangeSort) },
        )
        // Only SpotHelper's refreshing flag is read; this layout has no futures state at all.
        AppSwipeRefresh(
            refreshing = spotState.value.isLoading,
            onRefresh = { SpotHelper.onAction() }
        ) {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                val list = spotState.value.tickers.toList().filter { it.isMemeExt() }.sortedBy(sortState.value)
                items(list.size) { index ->
                    SpotMarketItem(list[index]) { SpotDetailNavigator(navController)(it.symbol) }
                }
                if (list.isEmpty()) {
                    item { EmptyState(localized("common_no_data_yet")) }
                }
            }
        }
    }
}

/**
 * Top-level market page: a clickable search row, then a tab pager whose titles are favorites,
 * markets and memes. The list order fixes the tab order.
 */
@Composable
fun MarketPage(navController: NavHostController = LocalNavController.current) {
    // The titles are looked up on every composition, so a string change shows up on the next
    // recomposition.
    val tabTitles = listOf(
        localized("market_pager_favorites"),
        localized("market_pager_markets"),
        localized("market_pager_memes"),
    )
    Column(modifier = Modifier.fillMaxSize().statusBarsPadding()) {
        HeightSpacer(5.dp)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .padding(horizontal = 16.dp)
                .background(AppTheme.currentColors.cardBackground, searchShape)
                .clickableNoRipple(onClick = remember(navController) { IdentityNavAction(navController, 23) })
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The search icon is tinted with the theme's iconTint rather than a fixed color, so it
            // follows theme changes.
            Icon(
                painter = painterResource(id = R.drawable.ic_market_search),
                contentDescription = null,
                tint = AppTheme.currentColors.iconTint
            )
            WidthSpacer(4.dp)
            Text(
                text = localized("market_text_search"),
                style = secondaryTextStyle().copy(fontSize = 14.sp)
            )
        }
        // The same 8dp is used for the gap above the tabs and for the tab padding.
        HeightSpacer(8.dp)
        TabPager(
            tabs = tabTitles,
            indicator = {
                // The end of the tab row opens the favourites editor.
                Icon(
                    painter = painterResource(id = R.drawable.ic_edit),
                    contentDescription = null,
                    tint = AppTheme.currentColors.iconTint,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 16.dp)
                        .clickableNoRipple(onClick = remember(navController) { IdentityNavAction(navController, 24) })
                )
            },
            fontSize = 16.sp,
            contentPadding = PaddingValues(horizontal = 8.dp),
        ) { page ->
            MarketTabPagerContent(page)
        }
    }
}

/**
 * The spot and futures switch of LayoutChoice and LayoutMarket. Exactly one of the two tabs gets
 * the active text color and background.
 */
@Composable
private fun MarketTabs(isSpot: MutableState<Boolean>) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        MarketTab(localized("spot"), isSpot.value) { isSpot.value = true }
        WidthSpacer(12.dp)
        MarketTab(localized("futures"), !isSpot.value) { isSpot.value = false }
    }
}

@Composable
private fun MarketTab(title: String, selected: Boolean, onClick: () -> Unit) {
    Text(
        text = title,
        modifier = Modifier
            .clip(roundedShape)
            .background(
                if (selected) AppTheme.currentColors.tagBackground else AppTheme.currentColors.cardBackground,
                roundedShape
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 5.dp),
        style = tabTextStyle().copy(
            color = if (selected) AppTheme.currentColors.primary else AppTheme.currentColors.textSecondary,
            fontSize = 12.sp
        )
    )
}

/**
 * Sort header over a list: pair / turnover on the left, price over the row prices (same 96dp end
 * padding as the rows) and change over the change badge.
 */
@Composable
private fun SortHeader(
    pairLabel: String,
    sort: MarketViewModel.ViewState,
    onPairSort: () -> Unit,
    onTurnoverSort: () -> Unit,
    onPriceSort: () -> Unit,
    onChangeSort: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.currentColors.background, RectangleShape)
            .padding(horizontal = 16.dp)
    ) {
        Row(
            modifier = Modifier.align(Alignment.CenterStart),
            verticalAlignment = Alignment.CenterVertically
        ) {
            SortLabel(pairLabel, sort.pairSort, Modifier, onPairSort)
            Text(
                text = "/",
                modifier = Modifier.padding(horizontal = 2.dp),
                style = secondaryTextStyle().copy(fontSize = 12.sp)
            )
            SortLabel("market_sort_text_turnover", sort.turnoverSort, Modifier, onTurnoverSort)
        }
        SortLabel(
            "market_sort_text_price", sort.priceSort,
            Modifier.align(Alignment.CenterEnd).padding(end = 96.dp), onPriceSort
        )
        SortLabel("market_sort_text_change", sort.changeSort, Modifier.align(Alignment.CenterEnd), onChangeSort)
    }
}

/**
 * A header label with its sort icon. -1 and 1 each have their own drawable; every other value, 0
 * included, shares the third.
 */
@Composable
private fun SortLabel(key: String, sort: Int, modifier: Modifier, onClick: () -> Unit) {
    Row(
        modifier = modifier.clickableNoRipple(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = localized(key), style = secondaryTextStyle().copy(fontSize = 12.sp))
        WidthSpacer(2.dp)
        Icon(
            painter = painterResource(
                id = when (sort) {
                    -1 -> R.drawable.ic_sort_descending
                    1 -> R.drawable.ic_sort_ascending
                    else -> R.drawable.ic_sort_default
                }
            ),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = Color.Unspecified
        )
    }
}

/**
 * Orders spot rows by the one sorted column of [sort]. Pair and price sort ascending on 1;
 * turnover and change put the largest first on 1. All columns at 0 keep the incoming order.
 */
private fun List<SpotTickerData>.sortedBy(sort: MarketViewModel.ViewState): List<SpotTickerData> = when {
    sort.pairSort == 1 -> sortedWith(SpotSymbolAsc())
    sort.pairSort == -1 -> sortedWith(SpotSymbolDesc())
    sort.turnoverSort == 1 -> sortedWith(SpotAmountDesc())
    sort.turnoverSort == -1 -> sortedWith(SpotAmountAsc())
    sort.priceSort == 1 -> sortedWith(SpotPriceAsc())
    sort.priceSort == -1 -> sortedWith(SpotPriceDesc())
    sort.changeSort == 1 -> sortedWith(SpotChangeDesc())
    sort.changeSort == -1 -> sortedWith(SpotChangeAsc())
    else -> this
}

/**
 * The futures counterpart of the spot ordering: market name, amount, last price and change.
 */
@JvmName("sortedFuturesBy")
private fun List<FuturesMarketState>.sortedBy(sort: MarketViewModel.ViewState): List<FuturesMarketState> = when {
    sort.pairSort == 1 -> sortedWith(FuturesMarketAsc())
    sort.pairSort == -1 -> sortedWith(FuturesMarketDesc())
    sort.turnoverSort == 1 -> sortedWith(FuturesAmountDesc())
    sort.turnoverSort == -1 -> sortedWith(FuturesAmountAsc())
    sort.priceSort == 1 -> sortedWith(FuturesLastAsc())
    sort.priceSort == -1 -> sortedWith(FuturesLastDesc())
    sort.changeSort == 1 -> sortedWith(FuturesChangeDesc())
    sort.changeSort == -1 -> sortedWith(FuturesChangeAsc())
    else -> this
}
