/*
 * Builds the content of each page of a quote trend pager: page 0 reads spot quotes and every other
 * page reads futures quotes, both from shared view states. Reading these MutableState values
 * inside the composable ties the page's recomposition to changes in them. Each render takes a
 * snapshot of the chosen quote trend list and lays its items out in one card-styled row. Items
 * that already have data are drawn with LayoutQuoteTrend, and items without data show a shimmering
 * placeholder. The row always gets at least three slots: an empty list shows three placeholders,
 * and a shorter list is padded with blank spacers.
 */
package com.solsalio.allin.ui.page.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solsalio.allin.ui.helper.FuturesHelper
import com.solsalio.allin.ui.helper.SpotHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.CardShape
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer

/**
 * The page content reads both states on each composition, so new values assigned to them re-run
 * the content for the visible pages.
 */
class LayoutContentTabPage(
    val spotState: MutableState<SpotHelper.ViewState>,
    val futuresState: MutableState<FuturesHelper.ViewState>,
) {
    // Page content of the spot / futures quote trend pager; page 0 shows spot quotes.
    val content: @Composable PagerScope.(Int) -> Unit = { i ->
        val quoteTrends =
            (if (i == 0) spotState.value.quoteTrendList else futuresState.value.quoteTrendList).snapshot().items
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(horizontal = 16.dp)
                .background(
                    AppTheme.currentColors().cardBackground(), shape = CardShape
                )
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Iterates the snapshot in its own order, so every item takes one slot whether it is
            // loaded or not.
            quoteTrends.forEach {
                // An item with an empty dataList has nothing to draw yet, so it gets a placeholder
                // instead of a trend card.
                if (it.dataList.isNotEmpty()) {
                    // Passes i == 0, which is true only on the spot page, as the second argument.
                    LayoutQuoteTrend(it, i == 0, null)
                } else {
                    // Uses the same 103 by 90 dp size as the other slot spacers in this row.
                    Spacer(
                        Modifier
                            .width(103.dp)
                            .height(90.dp)
                            .placeholder(
                                visible = true,
                                color = AppTheme.currentColors().placeholderColor(),
                                highlight = PlaceholderHighlight.shimmer(),
                            )
                    )
                }
            }
            // Example: with 1 item the else branch adds 3 - 1 = 2 blank spacers; with 3 or more
            // items nothing is added and no item is dropped.
            if (quoteTrends.isEmpty()) {
                // An empty snapshot shows three shimmering slots so the card keeps its height and
                // width.
                repeat(3) {
                    Spacer(
                        Modifier
                            .width(103.dp)
                            .height(90.dp)
                            .placeholder(
                                visible = true,
                                color = AppTheme.currentColors().placeholderColor(),
                                highlight = PlaceholderHighlight.shimmer(),
                            )
                    )
                }
            } else if (quoteTrends.size < 3) {
                // Fill the row up to three slots with empty space
                repeat(3 - quoteTrends.size) {
                    // These spacers have no placeholder modifier, so they take up room without
                    // drawing anything.
                    Spacer(
                        Modifier
                            .width(103.dp)
                            .height(90.dp)
                    )
                }
            }
        }
    }
}
