/*
 * Maps a pager page index to that page's composable: 0 shows the detail body, 1 recent trades and
 * 2 the chart, while any other index draws nothing.
 */
package com.solsalio.allin.ui.page.futures.detail

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

/**
 * Pager content of FuturesDetailPage, one page per tab.
 */
internal object FuturesDetailTabs {
    val tabContent: @Composable PagerScope.(Int) -> Unit = { tabIndex ->
        when (tabIndex) {
            0 -> DetailBody()

            1 -> RecentTrades()

            2 -> ChartView()

            else -> Unit
        }
    }
}
