/*
 * Builds the market search screen in Compose: a single-line field bound to the view model's
 * searchContent, a cancel link that pops the back stack, and a results list below it. Typing goes
 * through onAction(ChangeSearchContent) into MarketSearchViewModel, whose state then drives both
 * the field text and the list. MarketSearchPage passes one view model instance down to
 * MarketSearchResultsList and from there to ItemSearchHistory, so all of them read and change the
 * same state. The list also reads the shared SpotHelper, FuturesHelper and MarketHelper flows, and
 * the spot and futures ticker cards share one card layout and one rise, fall and flat colour rule.
 */
package com.solsalio.allin.ui.page.market.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.solsalio.allin.data.FuturesMarketData
import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.data.SpotTickerData
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.helper.FuturesHelper
import com.solsalio.allin.ui.helper.MarketHelper
import com.solsalio.allin.ui.helper.SpotHelper
import com.solsalio.allin.ui.helper.findCoinImageUrl
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.appFontFamily
import com.solsalio.allin.ui.theme.medium
import com.solsalio.allin.ui.theme.textStyleBold
import com.solsalio.allin.ui.theme.textStyleMedium
import com.solsalio.allin.ui.theme.textStyleTitle
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.IconAction
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.localizedFormat
import com.solsalio.allin.utils.formatNumber
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import org.koin.androidx.compose.koinViewModel

/**
 * Fixed-size card, 130 by 103 dp, for one futures market. The name, last price and change come
 * from state, while the icon and price precision come from data. Because clickable is applied
 * after clip and before padding, the whole rounded card, padding included, is the touch target,
 * and the ripple stays inside the shape.
 */
@Composable
fun FuturesMarketItem(state: FuturesMarketState, data: FuturesMarketData, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .width(130.dp)
            .height(103.dp)
            .clip(medium)
            .background(AppTheme.currentColors.cardBackground, medium)
            .clickable { onClick() }
            .padding(12.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box {
                // shimmer shown behind the icon until the image is loaded
                Spacer(
                    modifier = Modifier
                        .size(16.dp)
                        .clip(CircleShape)
                        .placeholder(
                            visible = true,
                            color = AppTheme.currentColors.placeholder,
                            highlight = PlaceholderHighlight.shimmer()
                        )
                )
                // Drawn over the shimmer in the same 16 dp circle. The URL is derived from
                // data.stock, not from state.market, so the label and the icon come from different
                // objects.
                AsyncImage(
                    model = data.stock.findCoinImageUrl(),
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp)
                        .clip(CircleShape)
                )
            }
            WidthSpacer(6.dp)
            Text(
                text = state.market,
                style = textStyleMedium().copy(fontSize = 14.sp)
            )
        }
        HeightSpacer(12.dp)
        // The number of digits follows data.moneyPrec, so two markets with equal last values can
        // print with different digit counts.
        Text(
            text = state.last.formatNumber(precision = data.moneyPrec),
            style = textStyleBold().copy(fontSize = 16.sp)
        )
        HeightSpacer(4.dp)
        Text(
            text = state.changeExt,
            style = textStyleMedium().copy(
                color = if (state.change > 0.0) {
                    AppTheme.currentColors.rise
                } else if (state.change < 0.0) {
                    AppTheme.currentColors.fall
                } else {
                    AppTheme.currentColors.flat
                },
                fontSize = 12.sp
            )
        )
    }
}

/**
 * Emits nothing when searchHistoryDataList is empty, so the header, the clear icon and the chips
 * appear and disappear together. It collects the view model state itself, which is why
 * MarketSearchResultsList passes its own instance in rather than relying on the default.
 */
@Composable
fun ItemSearchHistory(viewModel: MarketSearchViewModel = koinViewModel()) {
    val state = viewModel.state.collectAsStateWithLifecycle()

    if (state.value.searchHistoryDataList.isNotEmpty()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 20.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "market_search_text_search_history".localized(),
                    style = textStyleTitle().copy(fontSize = 16.sp)
                )
                // Clears the whole history through the view model. Once the list is empty, the
                // enclosing check hides this whole block on the next recomposition.
                IconAction(
                    iconRes = 2131231137,
                    tint = AppTheme.currentColors.iconTint,
                    onClick = { viewModel.onAction(MarketSearchViewModel.UiAction.ClearSearchHistory) }
                )
            }
            HeightSpacer(14.dp)
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                mainAxisSpacing = 6.dp,
                crossAxisSpacing = 8.dp
            ) {
                // Tapping a chip runs search with that history entry's market, not with the
                // current field text.
                SearchHistoryItems(state, viewModel)
            }
        }
    }
}

/**
 * Spot counterpart of FuturesMarketItem. It uses widthIn(min = 130.dp) instead of a fixed width,
 * so a long pair label can widen the card while the 103 dp height stays fixed.
 */
@Composable
fun SpotTickerItem(data: SpotTickerData, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .widthIn(min = 130.dp)
            .height(103.dp)
            .clip(medium)
            .background(AppTheme.currentColors.cardBackground, medium)
            .clickable { onClick() }
            .padding(12.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box {
                // shimmer shown behind the icon until the image is loaded
                Spacer(
                    modifier = Modifier
                        .size(16.dp)
                        .clip(CircleShape)
                        .placeholder(
                            visible = true,
                            color = AppTheme.currentColors.placeholder,
                            highlight = PlaceholderHighlight.shimmer()
                        )
                )
                AsyncImage(
                    model = data.to.findCoinImageUrl(),
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp)
                        .clip(CircleShape)
                )
            }
            WidthSpacer(6.dp)
            // The pair label puts data.to in the main style and "/" plus data.frm in a smaller
            // secondary span. For example, to = ETH and frm = USDT reads ETH/USDT with /USDT
            // dimmed.
            Text(
                text = buildAnnotatedString {
                    append(data.to)
                    withStyle(
                        SpanStyle(
                            color = AppTheme.currentColors.textSecondary,
                            fontSize = 12.sp,
                            fontFamily = appFontFamily
                        )
                    ) {
                        append("/" + data.frm)
                    }
                },
                style = textStyleMedium().copy(fontSize = 14.sp)
            )
        }
        HeightSpacer(12.dp)
        // Precision is data.frmFixed. Unlike the futures card, it uses the same data object that
        // supplies the price.
        Text(
            text = data.price.formatNumber(precision = data.frmFixed),
            style = textStyleBold().copy(fontSize = 16.sp)
        )
        HeightSpacer(4.dp)
        Text(
            text = data.changeExt,
            style = textStyleMedium().copy(
                color = if (data.change > 0.0) {
                    AppTheme.currentColors.rise
                } else if (data.change < 0.0) {
                    AppTheme.currentColors.fall
                } else {
                    AppTheme.currentColors.flat
                },
                fontSize = 12.sp
            )
        )
    }
}

/**
 * Shows a title row and a horizontal strip of top-traded spot or futures cards, chosen by isSpot.
 * Both the SpotHelper and FuturesHelper flows are collected whichever way isSpot points, so the
 * strip recomposes when either one updates.
 */
@Composable
fun MarketSearchTopTradeRow(isSpot: Boolean, navController: NavHostController = LocalNavController.current) {
    val spotState = SpotHelper.viewState.collectAsStateWithLifecycle()
    val futuresState = FuturesHelper.state.collectAsStateWithLifecycle()

    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(2131231136),
                contentDescription = null,
                tint = Color.Unspecified
            )
            WidthSpacer(4.dp)
            // The market kind word is localized first and then substituted into the localized
            // title format. This gives one title string per kind without separate keys for spot
            // and futures.
            Text(
                text = "market_search_text_top_trade".localizedFormat((if (isSpot) "spot" else "futures").localized()),
                style = textStyleTitle().copy(fontSize = 16.sp)
            )
        }
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
            content = MarketSearchTopTradeRow(isSpot, spotState, navController, futuresState)
        )
    }
}

/**
 * Collects all four state sources at the top. A change in any ticker flow, in the MarketHelper
 * choice state or in the search state recomposes the list.
 */
@Composable
fun MarketSearchResultsList(
    navController: NavHostController = LocalNavController.current,
    viewModel: MarketSearchViewModel = koinViewModel()
) {
    val spotState = SpotHelper.viewState.collectAsStateWithLifecycle()
    val futuresState = FuturesHelper.state.collectAsStateWithLifecycle()
    val choiceState = MarketHelper.viewStateFlow.collectAsStateWithLifecycle()
    val state = viewModel.state.collectAsStateWithLifecycle()

    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(vertical = 20.dp)
    ) {
        // Reading searchContent inside the LazyColumn builder rebuilds the item set whenever the
        // keyword changes. Typing the first character swaps history and the top-trade rows for
        // results, and clearing the field swaps them back.
        val keyword = state.value.searchContent
        // An empty keyword shows history and the spot and futures top-trade rows. Any other
        // keyword lists matching spot and futures entries together.
        if (keyword.isEmpty()) {
            item { ItemSearchHistory(viewModel) }
            item { MarketSearchTopTradeRow(true, navController) }
            item { MarketSearchTopTradeRow(false, navController) }
        } else {
            // The overload returns a function on LazyListScope, and it is invoked with this. Its
            // items are therefore added straight into this LazyColumn rather than into a nested
            // scrolling list.
            MarketSearchResultsList(spotState, state, viewModel, navController, choiceState, futuresState)(this)
        }
    }
}

/**
 * Screen entry point. The same view model instance feeds the field, the effect and the results
 * list, so what is typed here is what the list filters on.
 */
@Composable
fun MarketSearchPage(
    navController: NavHostController = LocalNavController.current,
    viewModel: MarketSearchViewModel = koinViewModel()
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // remember keeps a single FocusRequester across recompositions. A new instance each time would
    // detach from the field, and it would also change the LaunchedEffect key below and restart the
    // effect.
    val focusRequester = remember { FocusRequester() }

    // Receives the same view model that the field writes to, before the scaffold content is
    // composed.
    MarketSearchInitEffect(viewModel)

    AppScaffold {
        Column(modifier = Modifier.fillMaxSize()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The field shows state.searchContent, not local state, so typed text only appears
                // once ChangeSearchContent updates the view model state.
                BasicTextField(
                    value = state.searchContent,
                    onValueChange = { viewModel.onAction(MarketSearchViewModel.UiAction.ChangeSearchContent(it)) },
                    modifier = Modifier
                        .weight(1.0f)
                        .focusRequester(focusRequester),
                    singleLine = true,
                    textStyle = textStyleMedium().copy(fontSize = 16.sp)
                )
                // Cancel only pops the back stack. This handler does not reset searchContent or
                // the history.
                Text(
                    text = "market_search_text_cancel".localized(),
                    style = textStyleMedium().copy(fontSize = 14.sp),
                    modifier = Modifier
                        .padding(start = 14.dp)
                        .clickable { navController.popBackStack() }
                )
            }
            MarketSearchResultsList(navController, viewModel)
        }
        // Keyed on the remembered requester, so focus is requested once when the page enters
        // composition. Effects run after composition, so by then the text field has attached its
        // focusRequester modifier.
        LaunchedEffect(focusRequester) {
            focusRequester.requestFocus()
        }
    }
}
