/*
 * Lays out the flash page body as one vertically scrolling column. The ticker stats header comes
 * first, then an inner column painted with the theme background that stacks the chart toolbar, the
 * trade layout and the position list with 20dp gaps. The caller's scrollState drives the outer
 * scroll and is also passed to PositionList, so both hold the same object.
 */
package com.solsalio.allin.ui.page.flash

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.widgets.HeightSpacer

/** The scrollable vertical column content for the flash page.
 *  Contains ticker stats, chart, trade buttons, and positions list. */
@Composable
fun FlashPageColumnContent(scrollState: ScrollState) {
    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // It sits outside the inner column, so the stats area does not get the theme background.
        TickerStats(null)
        Column(
            Modifier
                .fillMaxSize()
                .background(color = AppTheme.currentColors().background, shape = RectangleShape),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ChartToolbar(null, null)
            HeightSpacer(20.dp)
            LayoutTrade(null, null, null)
            HeightSpacer(20.dp)
            PositionList(scrollState, null, null)
        }
    }
}
