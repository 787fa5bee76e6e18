/*
 * Shows an empty-state message in a lazy list item when no coin name contains the current search
 * keyword, ignoring case.
 */
package com.solsalio.allin.ui.page.assets.search

import com.solsalio.allin.data.AssetCoin
import com.solsalio.allin.ui.widgets.EmptyState
import com.solsalio.allin.utils.ext.localized

class CoinListEmptyItem(
    private val coins: List<AssetCoin>,
    private val keywordState: androidx.compose.runtime.State<AssetsCoinSearchViewModel.ViewState>
) {
    @androidx.compose.runtime.Composable
    operator fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope) {
        val items: Iterable<AssetCoin> = coins
        val keyword = keywordState.value.searchContent
        // With keyword "btc" and coins BTC and ETH, BTC matches and nothing is shown; an empty
        // keyword matches every name, so the message appears only when coins is empty.
        val isEmpty = items.none { it.coinName.contains(keyword, true) }
        if (isEmpty) {
            EmptyState(localized("common_no_data_yet"))
        }
    }
}
