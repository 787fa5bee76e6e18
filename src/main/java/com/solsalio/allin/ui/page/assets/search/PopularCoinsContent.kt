/*
 * Shows each popular coin name as a small rounded, clickable chip and passes the tapped name to
 * onCoinClick.
 */
package com.solsalio.allin.ui.page.assets.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.theme.small

internal class PopularCoinsContent(
    private val coinNames: List<String>,
    private val onCoinClick: (String) -> Unit
) {
    @Composable
    fun Content() {
        // The Texts go straight into the caller's layout, so the caller arranges them, and an
        // empty list emits nothing. Clipping before background and clickable keeps the fill and
        // the ripple inside the small shape, and padding comes last so the spacing sits inside the
        // chip.
        coinNames.forEach { coinName ->
            Text(
                coinName,
                modifier = Modifier
                    .clip(small)
                    .background(AppTheme.currentColors().secondaryBackground, small)
                    .clickable(onClick = { onCoinClick(coinName) })
                    .padding(horizontal = 10.dp, vertical = 2.dp),
                style = semiBoldSecondaryTextStyle().copy(
                    fontSize = 12.sp
                ),
            )
        }
    }
}
