/*
 * Fills the last slot of the list. With no coins it shows EmptyContent at half the list's height,
 * with one title when keywordState is false and another when it is true. Otherwise it leaves 120dp
 * of blank space.
 */
package com.solsalio.allin.ui.page.assets.search

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.CoinListFooter(coins: List<Any>, keywordState: MutableState<Boolean>) {
    if (coins.isEmpty() && !keywordState.value) {
        EmptyContent(
            modifier = Modifier.fillParentMaxHeight(0.5f),
            title = "现在没有可显示的内容"
        )
    } else if (coins.isEmpty() && keywordState.value) {
        EmptyContent(
            modifier = Modifier.fillParentMaxHeight(0.5f),
            title = "没有找到货币"
        )
    } else {
        Spacer(Modifier.height(120.dp))
    }
}
