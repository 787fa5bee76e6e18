/*
 * Wraps ScrollToCoinStage in a plain callback that launches the scroll in scope on each call, so a
 * click handler can start it without suspending.
 */
package com.solsalio.allin.ui.page.assets.search

import androidx.compose.foundation.lazy.LazyListState
import com.solsalio.allin.data.AssetCoin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun ScrollToCoinStageAction(
    scope: CoroutineScope,
    groupedCoins: LinkedHashMap<Char, List<AssetCoin>>,
    coins: List<AssetCoin>,
    listState: LazyListState
): () -> Unit = {
    scope.launch(block = ScrollToCoinStage(groupedCoins, coins, listState))
}
