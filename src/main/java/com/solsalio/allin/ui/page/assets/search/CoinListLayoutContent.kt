/*
 * Renders coin search results inside a caller's ConstraintLayout: a height-capped lazy list whose
 * items come from CoinListBuilder, with a narrow column of group initials beside it. Each initial
 * gets a ScrollToCoinStageAction built from the same LazyListState the list uses, so both work on
 * one scroll position. The outer ScrollState decides whether the user can drag the list. Content
 * uses refs from layoutScope, so it must be composed inside that ConstraintLayout's content.
 */
package com.solsalio.allin.ui.page.assets.search

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.solsalio.allin.data.AssetCoin
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.utils.ext.appClickable
import kotlinx.coroutines.CoroutineScope

internal class CoinListLayoutContent(
    private val layoutScope: ConstraintLayoutScope,
    private val scrollState: ScrollState,
    private val listState: LazyListState,
    private val coinGroups: LinkedHashMap<Char, List<AssetCoin>>,
    private val onCoinClick: (AssetCoin) -> Unit,
    private val coins: List<AssetCoin>,
    private val viewState: State<AssetsCoinSearchViewModel.ViewState>,
    private val coroutineScope: CoroutineScope
) {
    @Composable
    fun Content() {
        with(layoutScope) {
            // Two new references: one for the list and one for the initials column, which is
            // constrained against the list.
            val (coinsList, headerGroup) = createRefs()

            // Drags reach the list only when the outer scroll is at its end. For example, with
            // maxValue 300, a value of 120 disables them and 300 enables them. Reading
            // scrollState.value here makes Content recompose as the outer scroll moves.
            LazyColumn(
                Modifier
                    .fillMaxWidth()
                    .heightIn(max = 800.dp)
                    .constrainAs(coinsList) { },
                state = listState,
                userScrollEnabled = scrollState.value == scrollState.maxValue,
                content = CoinListBuilder(
                    coinGroups,
                    onCoinClick,
                    coins,
                    viewState
                )
            )

            // Group initials are shown only while some coin matches the search text
            if (coins.any {
                    // The match ignores case, so a search for "btc" matches "BTC". With an empty
                    // coin list, the initials column is skipped.
                    it.coinName.contains(
                        viewState.value.searchContent,
                        ignoreCase = true
                    )
                }) {
                Column(
                    Modifier
                        .width(16.dp)
                        .constrainAs(headerGroup, ConstraintAnchors(coinsList)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Each group and its first coin name must be non-empty, because first() is
                    // called on both. Letters follow the first coin names alphabetically, not the
                    // map's insertion order, so groups inserted as Bitcoin then Aave show A above
                    // B. Each letter comes from a coin name, not from the map key.
                    coinGroups.values
                        .sortedBy { coinList -> coinList.first().coinName }
                        .forEach { groupCoinList ->
                            Text(
                                groupCoinList.first().coinName.first().toString(),
                                modifier = Modifier
                                    .padding(2.dp)
                                    .appClickable(
                                        onClick = ScrollToCoinStageAction(
                                            coroutineScope,
                                            coinGroups,
                                            groupCoinList,
                                            listState
                                        )
                                    ),
                                style = semiBoldSecondaryTextStyle().copy(
                                    fontSize = 11.sp
                                )
                            )
                        }
                }
            }
        }
    }
}
