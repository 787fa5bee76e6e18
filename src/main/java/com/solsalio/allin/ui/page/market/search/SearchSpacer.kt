/*
 * Draws a thin divider line between sections of the search results list.
 */
package com.solsalio.allin.ui.page.market.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.solsalio.allin.ui.theme.AppTheme

@Composable
fun LazyItemScope.SearchSpacer() {
    // Padding comes first, so the slot is 25dp tall (12 + 1 + 12), while only the middle 1dp,
    // inset 16dp on each side, takes the divider colour.
    Spacer(modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp).fillMaxWidth().height(1.dp)
        .background(AppTheme.currentColors().divider, RectangleShape))

}
