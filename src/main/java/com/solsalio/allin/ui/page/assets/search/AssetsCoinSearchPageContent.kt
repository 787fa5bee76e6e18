/*
 * Renders the coin search page as a header row, holding a search field and a cancel action, above
 * a scrolling column of search history, popular coins and the full coin list. Typed text goes to
 * the view model as ChangeSearchContent, and the field reads its value back from viewStateHolder,
 * so the view model's state alone decides the keyword shown. Clicks in all three sections reach
 * CoinSearchClickHandler with the same index, navController, context and resultState. Each handler
 * is wrapped in remember, so it survives recomposition until one of its keys changes. One
 * scrollState drives the inner column and is also handed to LayoutCoinList.
 */
package com.solsalio.allin.ui.page.assets.search

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.solsalio.allin.data.AssetCoin
import com.solsalio.allin.db.model.SearchAssetsCoinHistoryData
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.AppTextFieldSimple
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.TextAction
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.ui.page.account.identity.info.IdentityNavAction

/**
 * Holds everything invoke needs as constructor values; viewStateHolder.value is read during
 * composition, so a change to that state recomposes the field with the new text.
 */
class AssetsCoinSearchPageContent(
    private val scrollState: ScrollState,
    private val navController: NavHostController,
    private val viewModel: AssetsCoinSearchViewModel,
    private val focusRequester: FocusRequester,
    private val viewStateHolder: androidx.compose.runtime.State<AssetsCoinSearchViewModel.ViewState>,
    private val coins: List<AssetCoin>,
    private val index: Int,
    private val resultState: androidx.compose.runtime.State<AssetsHelper.ViewState>,
    private val context: Context,
    private val filteredCoins: List<String>
) {
    @androidx.compose.runtime.Composable
    operator fun invoke(scope: androidx.compose.foundation.layout.BoxWithConstraintsScope) {
        // The column fixes the order from top to bottom: a gap of 8, the search row, a gap of 12,
        // then the scrolling sections.
        androidx.compose.foundation.layout.Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HeightSpacer(8f)
            androidx.compose.foundation.layout.Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f, true) gives the field box all the row width left after the spacer and
                // the cancel text, and fill set to true makes the box take that whole share.
                androidx.compose.foundation.layout.Box(
                    modifier = Modifier.weight(1f, true),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The field always shows viewStateHolder's searchContent, so a typed keyword
                    // appears only after ChangeSearchContent leads to that state being updated.
                    AppTextFieldSimple(
                        value = viewStateHolder.value.searchContent,
                        onValueChange = androidx.compose.runtime.remember(viewModel) {
                            { keyword: String -> viewModel.onAction(AssetsCoinSearchViewModel.UiAction.ChangeSearchContent(keyword)) }
                        },
                        hint = localized("asset_coin_search_edit_hint_search"),
                        hintStyle = semiBoldSecondaryTextStyle.copy(fontSize = 16.sp),
                        textStyle = semiBoldPrimaryTextStyle.copy(fontSize = 16.sp),
                        focusRequester = focusRequester,
                        leadingIcon = {
                            CoinSearchIcon()
                        },
                        maxLength = 200,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.dp)
                            .background(AppTheme.currentColors.inputBackground, RectangleShape)
                            .padding(horizontal = 16.dp)
                    )
                }
                WidthSpacer(10f)
                // The cancel handler is remembered with navController as its only key, so it is
                // rebuilt only when a different controller is passed in; it is the
                // IdentityNavAction built from navController and 15.
                TextAction(
                    text = localized("asset_coin_search_text_cancel"),
                    style = semiBoldPrimaryTextStyle.copy(fontSize = 14.sp),
                    onClick = androidx.compose.runtime.remember(navController) {
                        IdentityNavAction(navController, 15)
                    }
                )
            }
            HeightSpacer(12f)
            // verticalScroll lets the three sections scroll together in the height left below the
            // search row; the same scrollState also goes to LayoutCoinList, so both work from one
            // scroll position.
            androidx.compose.foundation.layout.Column(
                modifier = Modifier.fillMaxWidth().verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // History rows are drawn from coins, and a clicked entry is reduced to its
                // coinName before it reaches the shared handler.
                LayoutSearchHistory(
                    coins = coins,
                    onHistoryClick = androidx.compose.runtime.remember(index, navController, resultState, context) {
                        // The history, popular and list handlers share CoinSearchClickHandler and
                        // differ only in the last argument. Each remember key lists every captured
                        // value, so a change to any of them rebuilds the handler.
                        CoinSearchClickHandler(index, navController, context, resultState, 0).let { onSearch ->
                            { history: SearchAssetsCoinHistoryData -> onSearch(history.coinName) }
                        }
                    }
                )
                // Popular coins come from filteredCoins, a list of names, so the handler is passed
                // as it is, with no adapter.
                LayoutPopularCoin(
                    coinNames = filteredCoins,
                    onCoinClick = androidx.compose.runtime.remember(index, navController, resultState, context) {
                        CoinSearchClickHandler(index, navController, context, resultState, 1)
                    }
                )
                // Only this remember lists viewModel among its keys, because only this handler
                // also calls the view model.
                LayoutCoinList(
                    coins = coins,
                    scrollState = scrollState,
                    onCoinClick = androidx.compose.runtime.remember(viewModel, index, navController, resultState, context) {
                        // A coin picked from the list is saved to the search history first.
                        CoinSearchClickHandler(index, navController, context, resultState, 2).let { onSearch ->
                            { coin: AssetCoin ->
                                viewModel.onAction(AssetsCoinSearchViewModel.UiAction.DoSelected(coin.coinName))
                                // onSearch receives just the coinName, the same input the other
                                // two sections give it.
                                onSearch(coin.coinName)
                            }
                        }
                    }
                )
            }
        }
    }
}
