/*
 * Lays out the futures page as one vertically scrolling column: the main content, a spacer of 16,
 * the K-line, then the order section.
 */
package com.solsalio.allin.ui.page.futures

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.solsalio.allin.ui.widgets.HeightSpacer

/** 合约页主内容的纵向滚动布局 */
@Composable
internal fun FuturesPageScrollContent(
    scrollState: ScrollState
) {
    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
    ) {
        layoutContent()
        HeightSpacer(16)
        LayoutKLine(Modifier)
        // Receives the same scroll state that the column scrolls with.
        LayoutOrder(scrollState)
    }
}
