/*
 * Builds the asset coin search screen in Jetpack Compose. AssetsCoinSearchPage collects the shared
 * AssetsHelper state and the view model state, sends InitData once, and hands both to
 * AssetsCoinSearchPageContent inside the scaffold. The section composables below (coin list,
 * popular coins, search history) each collect the view model state themselves and pass their data
 * to a content class whose Content() draws the rows or chips. Popular coins and search history
 * render nothing, spacing included, when they have nothing to show.
 */
package com.solsalio.allin.ui.page.assets.search

import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.solsalio.allin.R
import com.solsalio.allin.data.AssetCoin
import com.solsalio.allin.db.model.SearchAssetsCoinHistoryData
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.page.assets.search.AssetsCoinSearchViewModel.UiAction
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.IconAction
import com.solsalio.allin.utils.ext.localizedString
import com.google.accompanist.flowlayout.FlowRow
import org.koin.androidx.compose.koinViewModel

@Composable
fun AssetsCoinSearchPage(
    coins: List<AssetCoin>,
    filteredCoins: List<String>,
    index: Int,
    context: Context = LocalContext.current,
    navController: NavHostController = LocalNavController.current,
    viewModel: AssetsCoinSearchViewModel = koinViewModel()
) {
    // This shared helper state is passed down as resultState, apart from the page's own view model
    // state.
    val result = AssetsHelper.state.collectAsStateWithLifecycle()
    val state = viewModel.state.collectAsStateWithLifecycle()
    val focusRequester = remember { FocusRequester() }
    val scrollState = rememberScrollState()

    // The Unit key makes this effect run once when the page enters composition, not on every
    // recomposition, so InitData is sent once per visit.
    LaunchedEffect(Unit) {
        viewModel.onAction(UiAction.InitData)
    }
    AppScaffold {
        // The call returns a function that is then applied to the AppScaffold receiver via (this),
        // so the content is laid out in the scaffold's scope.
        AssetsCoinSearchPageContent(
            scrollState = scrollState,
            navController = navController,
            viewModel = viewModel,
            focusRequester = focusRequester,
            viewStateHolder = state,
            coins = coins,
            index = index,
            resultState = result,
            context = context,
            filteredCoins = filteredCoins
        )(this)
    }
}

@Composable
fun LayoutCoinList(
    coins: List<AssetCoin>,
    scrollState: ScrollState,
    onCoinClick: (AssetCoin) -> Unit,
    viewModel: AssetsCoinSearchViewModel = koinViewModel()
) {
    val state = viewModel.state.collectAsStateWithLifecycle()
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // The match is a case-insensitive substring test, and an empty searchContent matches every
    // coin, since contains("") is true; for example "bt" keeps "BTC" and drops "ETH".
    var filteredCoins = coins.filter {
        it.coinName.contains(
            state.value.searchContent,
            ignoreCase = true
        )
    }
    // groupBy keeps keys in order of first appearance and the LinkedHashMap copy keeps that order;
    // ["BTC", "ETH", "BNB"] gives {'B': [BTC, BNB], 'E': [ETH]}. Keys are case-sensitive, so "btc"
    // and "BTC" land in different groups.
    val groupCoins = LinkedHashMap(filteredCoins.groupBy { it.coinName.first() })
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            localizedString("asset_coin_search_text_coin_list"),
            modifier = Modifier.padding(horizontal = 16.dp),
            style = mediumPrimaryTextStyle().copy(
                fontSize = 16.sp
            )
        )
        ConstraintLayout {
            // The grouped filtered coins and the full unfiltered list are both handed over,
            // together with the list and coroutine state remembered above.
            CoinListLayoutContent(
                layoutScope = this,
                scrollState = scrollState,
                listState = listState,
                coinGroups = groupCoins,
                onCoinClick = onCoinClick,
                coins = coins,
                viewState = state,
                coroutineScope = coroutineScope
            ).Content()
        }
    }
}


@Composable
fun LayoutPopularCoin(coinNames: List<String>, onCoinClick: (String) -> Unit) {
    // With an empty list the whole block is skipped, including the trailing 33f spacer, so no gap
    // is left behind.
    if (coinNames.isNotEmpty()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        ) {
            Text(
                localizedString("asset_coin_search_text_popular_crypto"),
                modifier = Modifier.padding(vertical = 12.dp),
                style = mediumPrimaryTextStyle().copy(
                    fontSize = 16.sp
                )
            )
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                mainAxisSpacing = 6.dp,
                crossAxisSpacing = 8.dp
            ) { PopularCoinsContent(coinNames, onCoinClick).Content() }
        }

        // The spacer sits inside the if, so the section's bottom gap only appears when the section
        // does.
        HeightSpacer(33f)
    }
}

@Composable
fun LayoutSearchHistory(
    coins: List<AssetCoin>,
    onHistoryClick: (SearchAssetsCoinHistoryData) -> Unit,
    viewModel: AssetsCoinSearchViewModel = koinViewModel()
) {
    val state = viewModel.state.collectAsStateWithLifecycle()
    val searchHistory = state.value.searchHistoryDataList
    val coinNames = coins.map { it.coinName }
    // The section is shown only if at least one history entry names a coin present in coins; the
    // chips themselves come from the full state, so this check does not filter which entries are
    // drawn.
    val history = searchHistory.any { coinNames.contains(it.coinName) }
    if (history) {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    localizedString("asset_coin_search_text_search_history"),
                    style = semiBoldPrimaryTextStyle().copy(
                        fontSize = 16.sp
                    )
                )
                // Tapping the trash icon sends ClearSearchHistory to the view model; this
                // composable does not clear anything itself.
                IconAction(
                    iconRes = R.drawable.icon_trash_low,
                    tint = AppTheme.currentColors().iconTint,
                    onClick = { viewModel.onAction(UiAction.ClearSearchHistory) })
            }

            HeightSpacer(12f)
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                mainAxisSpacing = 6.dp,
                crossAxisSpacing = 8.dp
            ) {
                SearchHistoryContent(state, onHistoryClick).Content()
            }
        }

        HeightSpacer(20f)
    }
}
