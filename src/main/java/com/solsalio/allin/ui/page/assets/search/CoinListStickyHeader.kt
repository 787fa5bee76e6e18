/*
 * Draws a group header in a lazy list, with its text taken only from the coin list given at
 * construction and not from the index argument. The text is drawn full width over the theme
 * background, padded 16 dp at the sides and 12 dp above and below.
 */
package com.solsalio.allin.ui.page.assets.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsalio.allin.data.AssetCoin
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.mediumSecondaryTextStyle

class CoinListStickyHeader(private val coins: List<AssetCoin>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // first() throws if coins is empty, and the next first() throws if that coin's name is
        // empty; for a group that starts with ADA the header reads A.
        val coinName = coins.first().coinName
        // Header shows the first letter of the group's first coin
        val initial = coinName.first().toString()
        val style = mediumSecondaryTextStyle.copy(fontSize = 14.sp)
        Text(
            text = initial,
            modifier = Modifier.fillMaxWidth()
                .background(AppTheme.currentColors.background, RectangleShape)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            style = style
        )
    }
}
