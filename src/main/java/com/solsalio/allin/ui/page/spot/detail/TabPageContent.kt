/*
 * Picks the pager page body by index: 0 shows the price summary, 1 the trade list and 2 the chart.
 * Any other index draws nothing.
 */
package com.solsalio.allin.ui.page.spot.detail

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

internal class TabPageContent {
    @Composable
    operator fun invoke(scope: PagerScope, page: Int) {
        when (page) {
            0 -> PriceSummary()
            1 -> TradeList()
            2 -> ChartView()
        }
    }
}
