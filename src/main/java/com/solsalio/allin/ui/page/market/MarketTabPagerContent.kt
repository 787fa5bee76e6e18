/*
 * Shows the market pager page for index 0, 1 or 2, and nothing for any other index.
 */
package com.solsalio.allin.ui.page.market

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

@Composable
fun PagerScope.MarketTabPagerContent(page: Int) {
    when (page) {
        0 -> LayoutChoice()
        1 -> LayoutMarket()
        2 -> LayoutMemes()
    }
}
