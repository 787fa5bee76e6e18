/*
 * Draws the localized futures section title as a full-width 16sp row inside a lazy list item.
 */
package com.solsalio.allin.ui.page.market.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.utils.ext.localized

@Composable
fun LazyItemScope.FuturesHeader() {
    // The background is set before the padding, so the 16dp side margins are painted in the
    // background colour too and no gap shows behind the text.
    Text(
        text = "futures".localized(),
        modifier = Modifier.fillMaxWidth().background(AppTheme.currentColors().background, RectangleShape).padding(horizontal = 16.dp),
        style = mediumPrimaryTextStyle().copy(fontSize = 16.sp)
    )
}
