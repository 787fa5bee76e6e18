/*
 * Builds the Compose content of the spot pair picker bottom sheets: a favourites page, a page of
 * non-meme pairs and a page of meme pairs, plus a helper that opens the order-type sheet. Each
 * sheet composable collects the market and spot view states from MarketHelper and SpotHelper and
 * keeps four sort states of its own. It hands these to a LazyListScope builder that picks that
 * page's tickers. All three builders end in tickerItems, which adds the sort header, filters by
 * the search text, applies at most one column sort and emits one SpotTickerItem per pair.
 */
package com.solsalio.allin.ui.dialog.trades.spot

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solsalio.allin.data.SpotTickerData
import com.solsalio.allin.ui.page.market.isMemeExt
import com.solsalio.allin.ui.dialog.IBottomSheetDialog
import com.solsalio.allin.ui.helper.MarketHelper
import com.solsalio.allin.ui.helper.SpotHelper
import com.solsalio.allin.ui.theme.changeTextStyle
import com.solsalio.allin.ui.theme.primaryTextStyle
import com.solsalio.allin.ui.theme.secondaryTextStyle
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.noRippleClickable
import com.solsalio.allin.utils.formatChange
import com.solsalio.allin.utils.formatPrice
import com.solsalio.allin.utils.formatVolume
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Draws one pair row with the star, market name and volume on the left and the price and change on
 * the right. Tapping the star runs marketSort, and tapping the rest of the row passes the whole
 * ticker to spotChoice.
 */
@Composable
fun SpotTickerItem(data: SpotTickerData, marketSort: () -> Unit, spotChoice: (SpotTickerData) -> Unit) {
    // Each row collects the market state itself, so the star redraws when the favourites set
    // changes, and collection runs only while the lifecycle is at least STARTED.
    val marketState = MarketHelper.viewStateFlow.collectAsStateWithLifecycle()
    // Because clickable comes before padding, the padded area counts as part of the tap target.
    Box(
        Modifier
            .fillMaxWidth()
            .clickable { spotChoice(data) }
            .padding(horizontal = 16.dp, vertical = 10.dp)
    ) {
        // The left group and the right group are both placed inside the same Box, one against each
        // side, rather than laid out in a shared Row.
        Row(Modifier.align(Alignment.CenterStart), verticalAlignment = Alignment.CenterVertically) {
            // Filled or outlined star depending on whether the symbol is already collected
            Icon(
                painter = painterResource(
                    if (marketState.value.spotChoice.contains(data.symbol)) 2131231053 else 2131231052
                ),
                contentDescription = null,
                modifier = Modifier.noRippleClickable(onClick = { marketSort() }),
                tint = Color.Unspecified
            )
            WidthSpacer(4.dp)
            Column {
                Text(data.market, style = primaryTextStyle().copy(fontSize = 14.sp))
                HeightSpacer(4.dp)
                // The localized template receives the volume already formatted by formatVolume.
                Text(
                    "spot_market_dialog_text_vol_".localized(data.volume.formatVolume()),
                    style = secondaryTextStyle().copy(fontSize = 11.sp)
                )
            }
        }
        Column(Modifier.align(Alignment.CenterEnd), horizontalAlignment = Alignment.End) {
            // Each pair supplies its own number of decimals through frmFixed, so prices of
            // different pairs can show different precision.
            Text(data.price.formatPrice(decimals = data.frmFixed), style = primaryTextStyle().copy(fontSize = 14.sp))
            HeightSpacer(4.dp)
            Text(
                data.change.formatChange(),
                style = changeTextStyle().copy(color = data.changeColor, fontSize = 11.sp)
            )
        }
    }
}

/**
 * The favourites sheet holds four sort states that are remembered across recompositions and start
 * at 0, which tickerItems treats as no sort.
 */
@Composable
fun LayoutChoice(symbol: String, dialog: BottomSheetDialog) {
    val marketState = MarketHelper.viewStateFlow.collectAsStateWithLifecycle()
    val spotState = SpotHelper.viewState.collectAsStateWithLifecycle()
    val recentItems = remember { SnapshotStateList<SpotTickerData>() }
    // Each sort state is passed as a MutableState so the header can change it, and the change
    // recomposes the list.
    val marketSort = remember { mutableStateOf(0) }
    val amountSort = remember { mutableStateOf(0) }
    val changeSort = remember { mutableStateOf(0) }
    val priceSort = remember { mutableStateOf(0) }
    // Keying on Unit makes LoadData run once when this sheet enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        MarketHelper.onAction(MarketHelper.UiAction.LoadData)
    }
    Column(Modifier.fillMaxWidth()) {
        HeightSpacer(12.dp)
        LazyColumn(Modifier.fillMaxWidth()) {
            layoutChoiceItems(
                marketState, marketSort, amountSort, changeSort, priceSort, spotState, symbol, dialog, recentItems
            )
        }
    }
}

/**
 * Shows the same sheet layout as LayoutChoice but lists the non-meme pairs through
 * spotSymbolItems, and it starts no load of its own.
 */
@Composable
fun SpotSymbolSheet(symbol: String, dialog: BottomSheetDialog) {
    val marketState = MarketHelper.viewStateFlow.collectAsStateWithLifecycle()
    val spotState = SpotHelper.viewState.collectAsStateWithLifecycle()
    val marketSort = remember { mutableStateOf(0) }
    val amountSort = remember { mutableStateOf(0) }
    val changeSort = remember { mutableStateOf(0) }
    val priceSort = remember { mutableStateOf(0) }
    Column(Modifier.fillMaxWidth()) {
        HeightSpacer(12.dp)
        LazyColumn(Modifier.fillMaxWidth()) {
            spotSymbolItems(marketSort, amountSort, changeSort, priceSort, spotState, symbol, marketState, dialog)
        }
    }
}

/**
 * Shows the meme pairs through spotSettingsItems, with its own sort states that start unsorted.
 */
@Composable
fun SpotSettingsSheet(symbol: String, dialog: BottomSheetDialog) {
    val marketState = MarketHelper.viewStateFlow.collectAsStateWithLifecycle()
    val spotState = SpotHelper.viewState.collectAsStateWithLifecycle()
    val marketSort = remember { mutableStateOf(0) }
    val amountSort = remember { mutableStateOf(0) }
    val changeSort = remember { mutableStateOf(0) }
    val priceSort = remember { mutableStateOf(0) }
    Column(Modifier.fillMaxWidth()) {
        HeightSpacer(12.dp)
        LazyColumn(Modifier.fillMaxWidth()) {
            spotSettingsItems(marketSort, amountSort, changeSort, priceSort, spotState, symbol, marketState, dialog)
        }
    }
}

/**
 * Builds the dialog and shows it at once, forwarding the current orderType and the Int callback to
 * the sheet content.
 */
fun showSpotOrderTypeBottomSheetDialog(context: Context, orderType: Int, viewModel: (Int) -> Unit) {
    IBottomSheetDialog(context, content = { SpotOrderTypeBottomSheetContent(orderType, viewModel)(it) }).show()
}

/**
 * The favourites page: the chosen pairs, in the order chosen until a column is sorted. Each page
 * reads the tickers through toList(), one fixed copy: quotes edit the list from an IO thread.
 */
fun LazyListScope.layoutChoiceItems(
    marketState: State<MarketHelper.ViewState>, marketSort: MutableState<Int>, amountSort: MutableState<Int>,
    changeSort: MutableState<Int>, priceSort: MutableState<Int>, spotState: State<SpotHelper.ViewState>,
    symbol: String, dialog: BottomSheetDialog, recentItems: SnapshotStateList<SpotTickerData>
) {
    // Taking a copy of the favourites means the indexOf lookups below all read the same list.
    val choice = marketState.value.spotChoice.toList()
    // Only tickers whose symbol is a favourite are kept, in favourites order. For example,
    // favourites [B, A] and tickers [A, B, C] filter to [A, B], and since indexOf gives A 1 and B
    // 0, the result is [B, A]. A favourite with no ticker drops out.
    val tickers = spotState.value.tickers.toList().filter { it.symbol in choice }.sortedBy { choice.indexOf(it.symbol) }
    // The search text is passed to tickerItems as symbol.
    tickerItems(tickers, symbol, marketSort, amountSort, changeSort, priceSort, marketState, dialog)
}

/** The USDT page: every pair but the memes. */
fun LazyListScope.spotSymbolItems(
    marketSort: MutableState<Int>, amountSort: MutableState<Int>, changeSort: MutableState<Int>, priceSort: MutableState<Int>,
    spotState: State<SpotHelper.ViewState>, symbol: String, marketState: State<MarketHelper.ViewState>, dialog: BottomSheetDialog
) = tickerItems(spotState.value.tickers.toList().filter { !it.isMemeExt() }, symbol, marketSort, amountSort, changeSort, priceSort, marketState, dialog)

/** The memes page. */
fun LazyListScope.spotSettingsItems(
    marketSort: MutableState<Int>, amountSort: MutableState<Int>, changeSort: MutableState<Int>, priceSort: MutableState<Int>,
    spotState: State<SpotHelper.ViewState>, symbol: String, marketState: State<MarketHelper.ViewState>, dialog: BottomSheetDialog
) = tickerItems(spotState.value.tickers.toList().filter { it.isMemeExt() }, symbol, marketSort, amountSort, changeSort, priceSort, marketState, dialog)

/**
 * The sort header and the rows of one page, the pairs whose coin holds [search]; 1 sorts a column
 * up and -1 down. A row's star adds or removes the favourite, a tap on the row picks the pair.
 */
private fun LazyListScope.tickerItems(
    tickers: List<SpotTickerData>, search: String, marketSort: MutableState<Int>, amountSort: MutableState<Int>,
    changeSort: MutableState<Int>, priceSort: MutableState<Int>, marketState: State<MarketHelper.ViewState>, dialog: BottomSheetDialog
) {
    // The header is always the first list item, so it shows even when the search finds no pairs.
    item { SpotMarketHeader(marketSort, amountSort, priceSort, changeSort)(this, 0) }
    // Matching is on the coin field `to`, ignoring case, and an empty search keeps every ticker
    // because contains("") is true.
    val found = tickers.filter { it.to.contains(search, ignoreCase = true) }
    // Only the first nonzero column in the order market, amount, price, change decides the order.
    // For example, with marketSort 0, amountSort -1 and priceSort 1, the list sorts by the amount
    // descending comparator. Values other than 1 or -1 fall through to the unsorted list.
    val list = when {
        marketSort.value == 1 -> found.sortedWith(TickerSymbolAscending())
        marketSort.value == -1 -> found.sortedWith(TickerSymbolDescending())
        amountSort.value == 1 -> found.sortedWith(TickerAmountAscending())
        amountSort.value == -1 -> found.sortedWith(TickerAmountDescending())
        priceSort.value == 1 -> found.sortedWith(TickerPriceAscending())
        priceSort.value == -1 -> found.sortedWith(TickerPriceDescending())
        changeSort.value == 1 -> found.sortedWith(TickerChangeAscending())
        changeSort.value == -1 -> found.sortedWith(TickerChangeDescending())
        else -> found
    }
    // Rows are keyed by symbol, so each symbol may appear only once, because LazyColumn rejects
    // duplicate keys. The star tap builds a TickerSelectAction from a new state that holds the
    // current market state, and a row tap hands the pair's symbol to SymbolPickAction for this
    // dialog.
    items(list, key = { it.symbol }) { ticker ->
        SpotTickerItem(ticker, { TickerSelectAction(mutableStateOf(marketState.value), ticker).invoke() }) { SymbolPickAction(dialog)(it.symbol) }
    }
}
