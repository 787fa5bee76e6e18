/*
 * Makes a coroutine block that scrolls listState to the header of the given group by counting the
 * list items that come before it.
 */
package com.solsalio.allin.ui.page.assets.search

import androidx.compose.foundation.lazy.LazyListState
import com.solsalio.allin.data.AssetCoin
import kotlinx.coroutines.CoroutineScope

/**
 * 滚动到指定币种
 */
internal fun ScrollToCoinStage(
    groupedCoins: LinkedHashMap<Char, List<AssetCoin>>,
    coins: List<AssetCoin>,
    listState: LazyListState
): suspend CoroutineScope.() -> Unit = {
    val groupIndex = groupedCoins.values.indexOf(coins)
    var flatten = 0
    // 之前的每个分组占一个标题项加其全部币种项
    for (key in groupedCoins.keys.take(groupIndex)) {
        // Example: earlier groups of 3 and 2 coins give (3+1)+(2+1), so the scroll target is index
        // 7.
        flatten += groupedCoins[key]!!.size + 1
    }
    listState.scrollToItem(flatten)
}
