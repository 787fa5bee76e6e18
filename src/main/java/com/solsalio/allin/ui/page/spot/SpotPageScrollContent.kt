/*
 * Lays out the spot page's scrollable upper area as one full-height column, scrolled by
 * scrollState, that holds layoutContent, a spacer of 16 and orderTabs.
 */
package com.solsalio.allin.ui.page.spot

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.solsalio.allin.ui.widgets.HeightSpacer

@Composable
fun SpotPageScrollContent(scrollState: ScrollState, lazyListState: LazyListState) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // 上半部分：盘口 + Tab
        Column(
            modifier = Modifier
                .fillMaxHeight(1.0f)
                .verticalScroll(scrollState),
        ) {
            layoutContent(null, null)
            HeightSpacer(16)
            // The scrollState that scrolls this column is also handed to orderTabs together with
            // lazyListState, so both scroll positions are available inside the tabs.
            orderTabs(scrollState, lazyListState, null, null, null)
        }
    }
}
