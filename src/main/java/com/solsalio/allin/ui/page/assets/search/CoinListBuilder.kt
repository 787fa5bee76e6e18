/*
 * Builds the lazy list content for the coin search. Each group gets a sticky header and then one
 * row per coin. A single trailing item comes last and is handed to CoinListEmptyItem with the flat
 * coins list and view state.
 */
package com.solsalio.allin.ui.page.assets.search

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solsalio.allin.data.AssetCoin
import com.solsalio.allin.ui.theme.AppTheme

@OptIn(ExperimentalFoundationApi::class)
internal fun CoinListBuilder(
    groupedCoins: LinkedHashMap<Char, List<AssetCoin>>,
    onCoinClick: (AssetCoin) -> Unit,
    coins: List<AssetCoin>,
    viewState: State<AssetsCoinSearchViewModel.ViewState>
): LazyListScope.() -> Unit = {
    groupedCoins.values.sortedBy { it.firstOrNull()?.coinName }.forEach { coins ->
        stickyHeader {
            Row(
                Modifier
                    .fillMaxWidth()
                    .background(AppTheme.colors.cardBg)
            ) {
                // The header shows the first character of the group's first coin name, or empty
                // text for an empty group.
                Text(
                    text = coins.firstOrNull()?.coinName?.take(1).orEmpty(),
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp)
                )
            }
        }
        items(coins) { coinItem ->
            CoinItemContent(onCoinClick, coinItem)
        }
    }
    item {
        // Here coins is the function parameter again, the full list, not the group shadowed inside
        // forEach.
        CoinListEmptyItem(coins, viewState)(this)
    }
}
